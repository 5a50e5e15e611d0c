/*
 * Rewrites each sample object before handing it to the superclass's p. It picks DRM init data,
 * preferring the drmInitData field over the sample's own value and then any override keyed by
 * scheme type. It also removes the entry carrying the transport stream timestamp key from the
 * metadata. A new object is built only when either value changed, so an unchanged input reaches
 * super.p as the same instance.
 */
package app.bridge;

import androidx.media3.common.DrmInitData;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.upstream.Allocator;
import K0.f0_2;

import java.util.Map;

import androidx.media3.common.Metadata.Entry;
import androidx.media3.common.Metadata;

public final class StrippingFormatRewriter extends f0_2 {
    /**
     * When non-null, it replaces the sample's own DRM data, field r, for every sample.
     */
    public DrmInitData drmInitData;
    /**
     * Looked up by the chosen DrmInitData's schemeType; a hit replaces it.
     */
    public final Map<String, DrmInitData> overridingDrmInitData;

    public StrippingFormatRewriter(Allocator allocator, DrmSessionManager sessionManager, DrmSessionEventListener.EventDispatcher eventDispatcher, Map<String, DrmInitData> overridingDrmInitData) {
        super(allocator, sessionManager, eventDispatcher);
        this.overridingDrmInitData = overridingDrmInitData;
    }

    @Override
    public final n0.q p(n0.q sample) {
        Metadata stripped;
        // drmInitData takes precedence over the sample's own value. Either is then replaced by
        // the map entry keyed by its schemeType, when there is one.
        DrmInitData drmData = this.drmInitData;
        if (drmData == null) {
            drmData = sample.r;
        }
        if (drmData != null) {
            DrmInitData override = this.overridingDrmInitData.get(drmData.schemeType);
            if (override != null) {
                drmData = override;
            }
        }
        // Drops the transport stream timestamp entry from the metadata.
        Metadata metadata = sample.l;
        if (metadata != null) {
            int length = metadata.a.length;
            int removeIndex = 0;
            while (true) {
                if (removeIndex >= length) {
                    // -1 marks that no matching entry exists; only the first match is removed.
                    removeIndex = -1;
                    break;
                }
                Entry entry = metadata.a[removeIndex];
                if (entry instanceof g1.m_2) {
                    if ("com.apple.streaming.transportStreamTimestamp".equals(((g1.m_2) entry).b)) {
                        break;
                    }
                }
                removeIndex++;
            }
            if (removeIndex != -1) {
                // When the only entry is the one removed, no metadata is left, so null is used
                // instead of an empty Metadata.
                if (length == 1) {
                    stripped = null;
                } else {
                    Entry[] remaining = new Entry[length - 1];
                    int i = 0;
                    while (i < length) {
                        if (i != removeIndex) {
                            // Entries after the removed one shift left by one: with length 4 and
                            // removeIndex 1, indexes 0, 2 and 3 land at 0, 1 and 2.
                            remaining[i < removeIndex ? i : i - 1] = metadata.a[i];
                        }
                        i++;
                    }
                    stripped = new Metadata(remaining);
                }
                metadata = stripped;
            }
        }
        // A reference comparison is enough, because each value differs from the sample's only when
        // it was reassigned above.
        if (drmData != sample.r || metadata != sample.l) {
            n0.p_2 builder = sample.a();
            builder.q = drmData;
            builder.k = metadata;
            sample = new n0.q(builder);
        }
        return super.p(sample);
    }
}
