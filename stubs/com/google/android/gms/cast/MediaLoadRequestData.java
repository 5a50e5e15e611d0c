// Stands in for the Cast SDK's MediaLoadRequestData: one LOAD request (sender and Cast Connect).
package com.google.android.gms.cast;

import org.json.JSONObject;

public final class MediaLoadRequestData {
    public final MediaInfo p;
    public final Boolean autoplay;
    /** Start position in ms. */
    public final long s;
    public final double playbackRate;
    public final JSONObject w;
    public final long requestId;

    /** The queue, track, credential arguments are accepted and ignored. */
    public MediaLoadRequestData(MediaInfo mediaInfo, Object queueData, Boolean autoplay, long currentTime,
            double playbackRate, long[] activeTrackIds, JSONObject customData, String credentials,
            String credentialsType, String atvCredentials, String atvCredentialsType, long requestId) {
        this.p = mediaInfo;
        this.autoplay = autoplay;
        this.s = currentTime;
        this.playbackRate = playbackRate;
        this.w = customData;
        this.requestId = requestId;
    }

    public MediaInfo getMediaInfo() {
        return p;
    }

    public JSONObject getCustomData() {
        return w;
    }
}
