/*
 * Adapts one Flutter MethodChannel reply to three different callers, chosen by the kind field.
 * Kind 0 finishes a local provisioning import, kind 1 reports how a Cast live load handed to
 * Flutter went, and kind 2 logs a failed restoration-data send. The host builds one instance per
 * call, with the target and context that its kind needs, and the channel then calls success, error
 * or notImplemented on it. For kind 0 every reply path goes through
 * LocalProvisioningSession.completeOnce, so the first reply decides the import outcome and
 * releases the thread waiting on the latch.
 */
package app.playback2;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.elmelix.app.MainActivity;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The meaning of target and context depends on kind. For kind 0 they are an AtomicReference and
 * CountDownLatch for a provisioning import. For kind 1, a MainActivity and a load key.
 */
public final class CastChannelHandler implements Result {

    /**
     * Argument order is target, type, context; the other constructor takes context first, so a
     * caller must match the order of the overload it uses.
     */
    public CastChannelHandler(Object target, int type, Object context) {
        this.kind = type;
        this.target = target;
        this.context = context;
    }

    private final void clearState() {
    }

    /**
     * Sets the same three fields as the three-argument constructor but takes context before
     * target; the trailing boolean is not stored.
     */
    public CastChannelHandler(Object context, Object target, int kind, boolean x) {
        this.kind = kind;
        this.context = context;
        this.target = target;
    }

    /**
     * Chooses the branch in every callback; any value other than 0, 1 or 2 makes all three
     * callbacks do nothing.
     */
    public final int kind;
    public final Object target;
    public final Object context;

    @Override
    public final void notImplemented() {
        switch (kind) {
            case 0:
                // An import with no Dart handler (notImplemented) is finished as failed. Because
                // completeOnce is used, a result that was already stored is kept.
                LocalProvisioningSession.completeOnce(
                        (AtomicReference) target,
                        (CountDownLatch) context,
                        "failed",
                        "provider_import_unavailable",
                        "import_unavailable"
                );
                break;
            case 1:
                // A live load is not failed here: only a log line is written, and MainActivity's
                // pending load state is left untouched.
                android.util.Log.d("TV_CAST_ANDROID", "castConnect live load waiting for Flutter handler");
                break;
            // Restoration replies that are not errors need no action.
            case 2:
                break;
            default:
                break;
        }
    }

    @Override
    public final void success(Object result) {
        switch (kind) {
            case 0: {
                // A reply that is not a Map is handled like an empty map, so status becomes "" and
                // the import is stored as failed with reason provider_import_failed.
                Map<?, ?> nullableMap = result instanceof Map<?, ?> ? (Map<?, ?>) result : null;
                Map<?, ?> map = nullableMap;

                // Each value is turned into a string with toString and trimmed, so " succeeded "
                // still counts as success; a missing key falls back to "".
                String status = map != null
                        ? (map.get("status") != null
                        ? StringsKt.trim(map.get("status").toString()).toString()
                        : null)
                        : null;

                if (status == null) {
                    status = "";
                }

                String providerId = map != null
                        ? (map.get("providerId") != null
                        ? StringsKt.trim(map.get("providerId").toString()).toString()
                        : null)
                        : null;

                if (providerId == null) {
                    providerId = "";
                }

                String reason = "";
                String reasonValue = null;

                if (map != null && map.get("reason") != null) {
                    reasonValue = StringsKt.trim(map.get("reason").toString()).toString();
                }

                if (reasonValue != null) {
                    reason = reasonValue;
                }

                // Only the exact string succeeded passes. For example, status "done" with reason
                // "" gives failed / provider_import_failed / import_failed, and with reason
                // "timeout" it gives failed / timeout / import_failed.
                String finalStatus = status.equals("succeeded") ? "succeeded" : "failed";
                String finalReason = status.equals("succeeded")
                        ? "none"
                        : (reason.isEmpty() ? "provider_import_failed" : reason);

                android.util.Log.d(
                        "TV_CAST_ANDROID",
                        "local provisioning import completed status=" + finalStatus
                                + " reason=" + finalReason
                );

                // On success the detail is the providerId, otherwise it is the reason. The first
                // outcome stored by success, error or notImplemented wins.
                LocalProvisioningSession.completeOnce(
                        (AtomicReference) target,
                        (CountDownLatch) context,
                        finalStatus,
                        status.equals("succeeded")
                                ? providerId
                                : (reason.isEmpty() ? "provider_import_failed" : reason),
                        status.equals("succeeded")
                                ? "completed"
                                : "import_failed"
                );
                break;
            }

            case 1:
                // The payload is cleared only while the activity is still on the same load key, so
                // a newer load that replaced it in the meantime keeps its own payload.
                if (Intrinsics.areEqual(((MainActivity) target).activeLoadKey, (String) context)) {
                    ((MainActivity) target).activeLoadPayload = null;
                }
                android.util.Log.d("TV_CAST_ANDROID", "castConnect live load accepted by Flutter");
                break;

            default:
                break;
        }
    }

    @Override
    public final void error(String errorCode, String message, Object errorDetails) {
        switch (kind) {
            case 0:
                // errorCode must be non-null; otherwise the Kotlin check throws before
                // completeOnce runs.
                Intrinsics.checkNotNullParameter(errorCode, "errorCode");
                LocalProvisioningSession.completeOnce(
                        (AtomicReference) target,
                        (CountDownLatch) context,
                        "failed",
                        "provider_import_failed",
                        "import_error"
                );
                break;

            case 1:
                Intrinsics.checkNotNullParameter(errorCode, "errorCode");
                android.util.Log.w(
                        "TV_CAST_ANDROID",
                        "castConnect live load Flutter error code=" + errorCode + " message=" + message
                );
                ((MainActivity) target).failPendingLoad(
                        "flutter_load_dispatch_error:" + errorCode,
                        message == null ? "This TV app could not receive the Cast request." : message,
                        true
                );
                break;

            case 2:
                // Restoration errors are only logged and never retried.
                android.util.Log.e(
                        "RestorationChannel",
                        "Error " + errorCode + " while sending restoration data to framework: " + message
                );
                break;

            default:
                break;
        }
    }
}
