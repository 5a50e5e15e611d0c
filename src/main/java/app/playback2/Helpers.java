package app.playback2;

import org.json.JSONObject;

/**
 * JSON helper of the Cast message parsing.
 */
public final class Helpers {
    private Helpers() {
    }

    /** The string under key, or "" when absent; description names the value for null checks. */
    public static String optString(JSONObject json, String key, String description) {
        return json.optString(key);
    }
}
