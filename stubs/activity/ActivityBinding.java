// Stand-in name for Flutter's ActivityPluginBinding (io.flutter.embedding.engine.plugins.activity).
package activity;

import android.app.Activity;

public interface ActivityBinding {
    Activity getActivity();
}
