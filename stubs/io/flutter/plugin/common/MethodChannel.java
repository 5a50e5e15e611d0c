// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel: a named channel to Dart. The code
// also spells invokeMethod as H / invoke and setMethodCallHandler as setHandler, and the Result
// members as b / c / a, onSuccess / onError and reply; those are hand-ons here.
package io.flutter.plugin.common;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();

        default void b(Object result) {
            success(result);
        }

        default void c(String errorCode, String errorMessage, Object errorDetails) {
            error(errorCode, errorMessage, errorDetails);
        }

        default void a() {
            notImplemented();
        }

        default void onSuccess(Object result) {
            success(result);
        }

        default void onError(String errorCode, String errorMessage, Object errorDetails) {
            error(errorCode, errorMessage, errorDetails);
        }

        default void reply(Object result) {
            success(result);
        }

        default void complete(Object result) {
            success(result);
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback);
    }

    public void H(String method, Object arguments, Result callback) {
        invokeMethod(method, arguments, callback);
    }

    public void invoke(String method, Object arguments, Result callback) {
        invokeMethod(method, arguments, callback);
    }

    public void setHandler(MethodCallHandler handler) {
        setMethodCallHandler(handler);
    }
}
