package app.billing;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

/**
 * Binds one pigeon method to its channel. Dart sends the arguments as a list; the handler's value
 * is the reply, and a throw becomes an error reply as pigeon's wrapError builds it.
 */
final class PigeonChannels {
    interface Method {
        Object call(List<Object> args) throws Exception;
    }

    private PigeonChannels() {
    }

    @SuppressWarnings("unchecked")
    static void bind(BinaryMessenger messenger, String channel, Method method) {
        new MethodChannel(messenger, channel).setMethodCallHandler(method == null ? null : (call, result) -> {
            Object value;
            try {
                value = method.call((List<Object>) call.arguments);
            } catch (Throwable e) {
                result.error(e.getClass().getSimpleName(), e.toString(),
                        "Cause: " + e.getCause() + ", Stacktrace: " + Log.getStackTraceString(e));
                return;
            }
            result.success(value);
        });
    }

    static long longArg(List<Object> args, int index) {
        return ((Number) args.get(index)).longValue();
    }
}
