/*
 * Value tag for a track menu row, identified only by focusKey. equals and hashCode both use just
 * that string, so tags with the same key compare equal and hash alike.
 */
package app.playback2;

import app.bridge.Formatter;

import R4.h_2;

public final class TrackRowTag {
    public final String focusKey;

    public TrackRowTag(String focusKey) {
        h_2.e(focusKey, "focusKey");
        this.focusKey = focusKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackRowTag)) {
            return false;
        }
        TrackRowTag trackRowTag = (TrackRowTag) obj;
        if (!h_2.a(this.focusKey, trackRowTag.focusKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.focusKey.hashCode();
    }

    @Override
    public final String toString() {
        return Formatter.concat("TrackRowTag(focusKey=", this.focusKey, ")");
    }
}
