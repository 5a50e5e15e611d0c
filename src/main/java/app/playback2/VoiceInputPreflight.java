/*
 * Holds a ready flag together with route, code and message strings, and is compared, hashed and
 * printed by value.
 */
package app.playback2;

import app.bridge.Formatter;

public final class VoiceInputPreflight {

    public final boolean ready;

    public final String route;

    public final String code;

    public final String message;

    /**
     * The constructor takes ready last, while hashCode, equals and toString handle it first, so
     * positional arguments must follow this parameter order.
     */
    public VoiceInputPreflight(String route, String code, String message, boolean ready) {
        this.ready = ready;
        this.route = route;
        this.code = code;
        this.message = message;
    }

    public int hashCode() {
        // route, code and message are dereferenced directly here and in equals, so all three must
        // be non-null. The hash starts from the flag's hash times 31 and ends by adding message's
        // hash.
        return this.message.hashCode() + HashCombiner.addHash(this.code, HashCombiner.addHash(this.route, Boolean.hashCode(this.ready) * 31, 31), 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceInputPreflight)) {
            return false;
        }
        VoiceInputPreflight voiceInputPreflight = (VoiceInputPreflight) obj;
        return this.ready == voiceInputPreflight.ready && this.route.equals(voiceInputPreflight.route) && this.code.equals(voiceInputPreflight.code) && this.message.equals(voiceInputPreflight.message);
    }

    public String toString() {
        boolean ready = this.ready;
        String route = this.route;
        String code = this.code;
        String message = this.message;
        StringBuilder sb = new StringBuilder("VoiceInputPreflight(ready=");
        sb.append(ready);
        sb.append(", route=");
        sb.append(route);
        sb.append(", code=");
        return Formatter.appendToString(sb, code, ", message=", message, ")");
    }
}
