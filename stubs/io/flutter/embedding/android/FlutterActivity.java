// Stand-in for Flutter's io.flutter.embedding.android.FlutterActivity. onCreate creates the engine,
// shows a FlutterView (id FLUTTER_VIEW_ID), lets the activity configure the engine (channels and
// plugins) and attaches the plugins to the activity, before the subclass's own onCreate code runs.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    public static final int FLUTTER_VIEW_ID = View.generateViewId();

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        FlutterView view = new FlutterView(this);
        view.setId(FLUTTER_VIEW_ID);
        setContentView(view);
        configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().attachToActivity(this);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        FlutterEngine engine = flutterEngine;
        if (engine != null) {
            engine.getPlugins().detachFromActivity();
            cleanUpFlutterEngine(engine);
            engine.destroy();
        }
        super.onDestroy();
    }
}
