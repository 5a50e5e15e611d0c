// Stand-in name for Flutter's ActivityAware (io.flutter.embedding.engine.plugins.activity).
package activity;

public interface ActivityAwarePlugin {
    void onAttachedToActivity(ActivityBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityBinding binding);

    void onDetachedFromActivity();
}
