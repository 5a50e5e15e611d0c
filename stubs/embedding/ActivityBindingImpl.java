// Stand-in for the engine's ActivityPluginBinding implementation (Flutter's embedding).
package embedding;

import android.app.Activity;

public class ActivityBindingImpl implements activity.ActivityBinding {
    public final Activity activity;

    public ActivityBindingImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
