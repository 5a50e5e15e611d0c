/*
 * Holds everything needed to carry out one queued Cast load: the payload map, the load key, the
 * MediaLoadRequestData, the TaskCompletionSource to settle, the confirmation identity, the
 * direct-control details, the retry count and the handoff start time. It is an immutable value
 * type. equals, hashCode and toString cover all ten fields, so two loads match only when every
 * field matches. The second constructor fills the direct-control fields from a bit mask and stamps
 * the start time from the monotonic clock.
 */
package app.playback2;

import android.os.SystemClock;

import java.util.HashMap;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class QueuedCastConnectLoad {
    public final HashMap payload;
    public final String loadKey;
    public final MediaLoadRequestData loadRequestData;
    public final TaskCompletionSource completion;
    public final String confirmationIdentity;
    public final boolean directControl;
    public final String directSenderId;
    public final long directRequestId;
    public final int retryAttempt;
    public final long handoffStartedAtMs;

    public QueuedCastConnectLoad(HashMap payload, String loadKey, MediaLoadRequestData loadRequestData, TaskCompletionSource completion, String confirmationIdentity, boolean directControl, String directSenderId, long directRequestId, int retryAttempt, long handoffStartedAtMs) {
        // The load key, the request data, the completion and the confirmation identity must be
        // non-null. payload and directSenderId are not checked here.
        R4.h_2.e(loadKey, "loadKey");
        R4.h_2.e(loadRequestData, "loadRequestData");
        R4.h_2.e(completion, "completion");
        R4.h_2.e(confirmationIdentity, "confirmationIdentity");
        this.payload = payload;
        this.loadKey = loadKey;
        this.loadRequestData = loadRequestData;
        this.completion = completion;
        this.confirmationIdentity = confirmationIdentity;
        this.directControl = directControl;
        this.directSenderId = directSenderId;
        this.directRequestId = directRequestId;
        this.retryAttempt = retryAttempt;
        this.handoffStartedAtMs = handoffStartedAtMs;
    }

    /**
     * Returns the payload's "streamUrl" entry as text, using toString for any non-string value, or
     * an empty string when the entry is absent or null.
     */
    public final String getStreamUrl() {
        Object value = this.payload.get("streamUrl");
        String streamUrl = value != null ? value.toString() : null;
        return streamUrl == null ? "" : streamUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueuedCastConnectLoad)) {
            return false;
        }
        QueuedCastConnectLoad queuedCastConnectLoad = (QueuedCastConnectLoad) obj;
        // Equality includes retryAttempt and handoffStartedAtMs, so a retried copy of the same
        // load is not equal to the original.
        return R4.h_2.a(this.payload, queuedCastConnectLoad.payload) && R4.h_2.a(this.loadKey, queuedCastConnectLoad.loadKey) && R4.h_2.a(this.loadRequestData, queuedCastConnectLoad.loadRequestData) && R4.h_2.a(this.completion, queuedCastConnectLoad.completion) && R4.h_2.a(this.confirmationIdentity, queuedCastConnectLoad.confirmationIdentity) && this.directControl == queuedCastConnectLoad.directControl && R4.h_2.a(this.directSenderId, queuedCastConnectLoad.directSenderId) && this.directRequestId == queuedCastConnectLoad.directRequestId && this.retryAttempt == queuedCastConnectLoad.retryAttempt && this.handoffStartedAtMs == queuedCastConnectLoad.handoffStartedAtMs;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with a multiplier of 31. A null directSenderId
        // adds 0, which matches its null-tolerant handling in equals.
        int f = HashCombiner.addHash(this.confirmationIdentity, (this.completion.hashCode() + ((this.loadRequestData.hashCode() + HashCombiner.addHash(this.loadKey, this.payload.hashCode() * 31, 31)) * 31)) * 31, 31);
        int hashCode = (Boolean.hashCode(this.directControl) + f) * 31;
        String senderId = this.directSenderId;
        int withSender = (hashCode + (senderId == null ? 0 : senderId.hashCode())) * 31;
        int withRequestId = (Long.hashCode(this.directRequestId) + withSender) * 31;
        int withRetry = (Integer.hashCode(this.retryAttempt) + withRequestId) * 31;
        return Long.hashCode(this.handoffStartedAtMs) + withRetry;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("QueuedCastConnectLoad(payload=");
        sb.append(this.payload);
        sb.append(", loadKey=");
        sb.append(this.loadKey);
        sb.append(", loadRequestData=");
        sb.append(this.loadRequestData);
        sb.append(", completion=");
        sb.append(this.completion);
        sb.append(", confirmationIdentity=");
        sb.append(this.confirmationIdentity);
        sb.append(", directControl=");
        sb.append(this.directControl);
        sb.append(", directSenderId=");
        sb.append(this.directSenderId);
        sb.append(", directRequestId=");
        sb.append(this.directRequestId);
        sb.append(", retryAttempt=");
        sb.append(this.retryAttempt);
        sb.append(", handoffStartedAtMs=");
        return sb.append(this.handoffStartedAtMs).append(")").toString();
    }

    // Bits in defaultsMask select which arguments fall back to their default values.
    public QueuedCastConnectLoad(HashMap payload, String loadKey, MediaLoadRequestData loadRequestData, TaskCompletionSource completion, String confirmationIdentity, String directSenderId, long directRequestId, int defaultsMask) {
        // Bit 32 set makes directControl false, bit 64 forces directSenderId to null, and bit 128
        // forces directRequestId to 0. For example, mask 224 gives false, null and 0, while mask 0
        // keeps directControl true with the given sender and request id. retryAttempt always
        // starts at 0, and the start time is the current elapsedRealtime.
        this(payload, loadKey, loadRequestData, completion, confirmationIdentity, (defaultsMask & 32) == 0, (defaultsMask & 64) != 0 ? null : directSenderId, (defaultsMask & 128) != 0 ? 0L : directRequestId, 0, SystemClock.elapsedRealtime());
    }
}
