// Stands in for the Cast SDK's MediaInfo: what a load asks the receiver to play.
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaInfo {
    public final String contentId;
    /** Stream type: 1 buffered, 2 live. */
    public final int q;
    public final String contentType;
    public final MediaMetadata s;
    public final long streamDuration;
    /** Content URL, may be null. */
    public final String D;
    /** Entity, may be null. */
    public final String z;
    /** Custom data, may be null. */
    public final JSONObject G;

    /**
     * The arguments not kept here (tracks, styles, ad breaks...) are accepted and ignored. The
     * custom data comes as JSON text.
     */
    public MediaInfo(String contentId, int streamType, String contentType, MediaMetadata metadata,
            long streamDuration, Object mediaTracks, Object textTrackStyle, String customDataJson,
            Object adBreaks, Object adBreakClips, String entity, Object vmapAdsRequest, long startAbsoluteTime,
            String contentUrl, Object hlsSegmentFormat, Object hlsVideoSegmentFormat, Object atvEntity) {
        this.contentId = contentId;
        this.q = streamType;
        this.contentType = contentType;
        this.s = metadata;
        this.streamDuration = streamDuration;
        this.z = entity;
        this.D = contentUrl;
        JSONObject customData = null;
        if (customDataJson != null) {
            try {
                customData = new JSONObject(customDataJson);
            } catch (JSONException ignored) {
            }
        }
        this.G = customData;
    }

    public String d() {
        return contentId;
    }

    public String getEntity() {
        return z;
    }

    public MediaMetadata getMetadata() {
        return s;
    }

    public JSONObject getCustomData() {
        return G;
    }
}
