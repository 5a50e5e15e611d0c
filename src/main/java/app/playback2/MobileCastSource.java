/*
 * Immutable value record describing one stream handed to casting: its URL, display texts, live
 * flag, item and provider identifiers, request headers, and handoff bookkeeping. equals, hashCode
 * and toString each cover all eleven fields in declaration order, so two instances built from the
 * same arguments compare equal and hash alike.
 */
package app.playback2;

import java.util.List;
import java.util.Map;

public final class MobileCastSource {
    public final String streamUrl;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final boolean isLive;
    public final String itemId;
    public final String providerId;
    public final Map<String, String> httpHeaders;
    /**
     * Copied as given; this class only reads it in equals, hashCode and toString.
     */
    public final boolean requiresExclusiveProviderConnection;
    public final long handoffOperationId;
    /**
     * Stored as the caller's list reference, so later changes to that list also change equals and
     * hashCode results.
     */
    public final List<Long> providerProbeTargetElapsedMs;

    /**
     * Only the six String parameters go through the R4.h_2.e call with their parameter names; the
     * headers map, the probe list and the primitives are stored without that call.
     */
    public MobileCastSource(String streamUrl, String title, String subtitle, String imageUrl, boolean isLive, String itemId, String providerId, Map<String, String> httpHeaders, boolean requiresExclusiveProviderConnection, long handoffOperationId, List<Long> providerProbeTargetElapsedMs) {
        R4.h_2.e(streamUrl, "streamUrl");
        R4.h_2.e(title, "title");
        R4.h_2.e(subtitle, "subtitle");
        R4.h_2.e(imageUrl, "imageUrl");
        R4.h_2.e(itemId, "itemId");
        R4.h_2.e(providerId, "providerId");
        this.streamUrl = streamUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.isLive = isLive;
        this.itemId = itemId;
        this.providerId = providerId;
        this.httpHeaders = httpHeaders;
        this.requiresExclusiveProviderConnection = requiresExclusiveProviderConnection;
        this.handoffOperationId = handoffOperationId;
        this.providerProbeTargetElapsedMs = providerProbeTargetElapsedMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MobileCastSource)) {
            return false;
        }
        MobileCastSource mobileCastSource = (MobileCastSource) obj;
        // The fields are compared in declaration order and the chain stops at the first mismatch;
        // the boolean and long fields use ==, the rest go through R4.h_2.a.
        return R4.h_2.a(this.streamUrl, mobileCastSource.streamUrl) && R4.h_2.a(this.title, mobileCastSource.title) && R4.h_2.a(this.subtitle, mobileCastSource.subtitle) && R4.h_2.a(this.imageUrl, mobileCastSource.imageUrl) && this.isLive == mobileCastSource.isLive && R4.h_2.a(this.itemId, mobileCastSource.itemId) && R4.h_2.a(this.providerId, mobileCastSource.providerId) && R4.h_2.a(this.httpHeaders, mobileCastSource.httpHeaders) && this.requiresExclusiveProviderConnection == mobileCastSource.requiresExclusiveProviderConnection && this.handoffOperationId == mobileCastSource.handoffOperationId && R4.h_2.a(this.providerProbeTargetElapsedMs, mobileCastSource.providerProbeTargetElapsedMs);
    }

    public final int hashCode() {
        // Covers the same eleven fields as equals, which keeps equal objects hashing equal; adding
        // a field to one method needs the same field in the other. streamUrl, httpHeaders and
        // providerProbeTargetElapsedMs are dereferenced directly here, so hashing needs them
        // non-null. The seed is streamUrl.hashCode() * 31, e.g. a hash of 2 gives 62, before each
        // later field is folded in.
        return this.providerProbeTargetElapsedMs.hashCode() + ((Long.hashCode(this.handoffOperationId) + ((Boolean.hashCode(this.requiresExclusiveProviderConnection) + ((this.httpHeaders.hashCode() + HashCombiner.addHash(this.providerId, HashCombiner.addHash(this.itemId, (Boolean.hashCode(this.isLive) + HashCombiner.addHash(this.imageUrl, HashCombiner.addHash(this.subtitle, HashCombiner.addHash(this.title, this.streamUrl.hashCode() * 31, 31), 31), 31)) * 31, 31), 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // Output reads MobileCastSource(streamUrl=..., title=..., ...,
        // providerProbeTargetElapsedMs=[...]), with fields in declaration order and headers and
        // list printed via their own toString.
        StringBuilder builder = HashCombiner.startToString("MobileCastSource(streamUrl=", this.streamUrl, ", title=", this.title, ", subtitle=");
        builder.append(this.subtitle).append(", imageUrl=").append(this.imageUrl).append(", isLive=");
        builder.append(this.isLive);
        builder.append(", itemId=");
        builder.append(this.itemId);
        builder.append(", providerId=");
        builder.append(this.providerId);
        builder.append(", httpHeaders=");
        builder.append(this.httpHeaders);
        builder.append(", requiresExclusiveProviderConnection=");
        builder.append(this.requiresExclusiveProviderConnection);
        builder.append(", handoffOperationId=");
        builder.append(this.handoffOperationId);
        builder.append(", providerProbeTargetElapsedMs=");
        builder.append(this.providerProbeTargetElapsedMs);
        builder.append(")");
        return builder.toString();
    }
}
