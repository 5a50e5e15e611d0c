// Stands in for the Cast SDK's MediaError: why a media request failed.
package com.google.android.gms.cast;

import org.json.JSONObject;

public final class MediaError {
    public final String type;
    public final long requestId;
    public final Integer detailedErrorCode;
    public final String reason;
    public final JSONObject customData;

    public MediaError(String type, long requestId, Integer detailedErrorCode, String reason, JSONObject customData) {
        this.type = type;
        this.requestId = requestId;
        this.detailedErrorCode = detailedErrorCode;
        this.reason = reason;
        this.customData = customData;
    }
}
