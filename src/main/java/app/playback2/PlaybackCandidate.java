package app.playback2;

import java.util.Map;

/**
 * One playable resolved candidate for a playback session: the stream URL, an
 * optional display label, the HTTP headers required to fetch it, and any
 * container-level hint.
 */
public final class PlaybackCandidate {
    public final String url;
    public final String label;
    public final Map headers;
    public final String containerHint;

    public PlaybackCandidate(String url, String label, Map headers, String containerHint) {
        R4.h_2.e(url, "url");
        this.url = url;
        this.label = label;
        this.headers = headers;
        this.containerHint = containerHint;
    }

    /**
     * Two candidates are equal only when url, label, headers and containerHint all match.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PlaybackCandidate) {
                PlaybackCandidate candidate = (PlaybackCandidate) other;
                return R4.h_2.a(this.url, candidate.url) &&
                       R4.h_2.a(this.label, candidate.label) &&
                       R4.h_2.a(this.headers, candidate.headers) &&
                       R4.h_2.a(this.containerHint, candidate.containerHint);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields in the same order as equals, each step times 31: ((url·31 + label)·31 +
        // headers)·31 + containerHint, with a null label, headers or containerHint counting as 0.
        // Keep both methods in step when adding a field.
        int base = this.url.hashCode() * 31;
        String label = this.label;
        int labelHash = label != null ? label.hashCode() : 0;
        int result = base + labelHash;
        int hash = (result * 31) + (this.headers != null ? this.headers.hashCode() : 0);
        return (hash * 31) + (this.containerHint != null ? this.containerHint.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlaybackCandidate(url=");
        sb.append(this.url);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", headers=");
        sb.append(this.headers);
        sb.append(", containerHint=");
        sb.append(this.containerHint);
        sb.append(")");
        return sb.toString();
    }
}
