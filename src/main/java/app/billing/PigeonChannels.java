package app.billing;

import android.util.Log;

import codecs.StandardCodec;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Binds one pigeon method to its message channel. Dart sends the arguments as a list; the reply is
 * a list too: [value] on success, and a throw becomes [code, message, details] as pigeon's
 * wrapError builds it.
 */
final class PigeonChannels {
    interface Method {
        Object call(List<Object> args) throws Exception;
    }

    private PigeonChannels() {
    }

    @SuppressWarnings("unchecked")
    static void bind(BinaryMessenger messenger, String channel, Method method) {
        new BasicMessageChannel<>(messenger, channel, StandardCodec.INSTANCE).setMessageHandler(method == null ? null : (message, reply) -> {
            List<Object> wrapped;
            try {
                wrapped = Collections.singletonList(method.call((List<Object>) message));
            } catch (Throwable e) {
                wrapped = Arrays.asList(e.getClass().getSimpleName(), e.toString(),
                        "Cause: " + e.getCause() + ", Stacktrace: " + Log.getStackTraceString(e));
            }
            reply.reply(wrapped);
        });
    }

    static long longArg(List<Object> args, int index) {
        return ((Number) args.get(index)).longValue();
    }
}
