/*
 * Immutable description of one open call: a request id, an item id, the candidate list and a start
 * position in milliseconds. FullscreenOpenAction copies requestId and itemId into the service and
 * passes the whole request to probeCandidate.
 */
package app.playback2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OpenRequest {
    public final long requestId;
    public final String itemId;
    public final Object candidates;
    public final long startPositionMs;

    /**
     * The constructor takes its arguments as (itemId, requestId, startPositionMs, candidates),
     * which differs from the field order, so positional calls must follow this signature. Only
     * itemId is null-checked; candidates may be null and is held as an Object.
     */
    public OpenRequest(String itemId, long requestId, long startPositionMs, List candidates) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        this.requestId = requestId;
        this.itemId = itemId;
        this.candidates = candidates;
        this.startPositionMs = startPositionMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OpenRequest) {
                OpenRequest openRequest = (OpenRequest) other;
                // Ids and positions are compared by value. itemId and candidates use Kotlin's
                // null-tolerant equality, so two requests with equal lists are equal.
                return requestId == openRequest.requestId && Intrinsics.areEqual(itemId, openRequest.itemId) && Intrinsics.areEqual(candidates, openRequest.candidates) && startPositionMs == openRequest.startPositionMs;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = requestId;
        long j2 = startPositionMs;
        // Fields are folded in the order equals compares them. Shape: ((h(requestId)*31 +
        // h(itemId))*31 + h(candidates))*31 + h(startPositionMs), with null candidates as 0.
        return Long.hashCode(j2) + ((((Long.hashCode(j) * 31) + itemId.hashCode()) * 31
                + (candidates == null ? 0 : candidates.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        long j = requestId;
        String str = itemId;
        Object obj = candidates;
        long j2 = startPositionMs;
        StringBuilder sb = new StringBuilder("OpenRequest(requestId=");
        sb.append(j);
        sb.append(", itemId=");
        sb.append(str);
        sb.append(", candidates=");
        sb.append(obj);
        sb.append(", startPositionMs=");
        sb.append(j2);
        sb.append(")");
        return sb.toString();
    }
}
