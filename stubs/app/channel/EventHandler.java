// Stand-in name for Flutter's MethodChannel.Result, as the code implements it: onSuccess, onError
// and onCancel are its success, error and notImplemented.
package app.channel;

public interface EventHandler extends app.playback2.PluginResult {
    @Override
    void onSuccess(Object result);

    @Override
    void onError(String errorCode, String errorMessage, Object errorDetails);

    void onCancel();

    @Override
    default void success(Object result) {
        onSuccess(result);
    }

    @Override
    default void error(String errorCode, String errorMessage, Object errorDetails) {
        onError(errorCode, errorMessage, errorDetails);
    }

    @Override
    default void notImplemented() {
        onCancel();
    }
}
