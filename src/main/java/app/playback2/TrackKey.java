/*
 * Pairs a media3 track group with a track index inside it, with equality and hash over both
 * fields, so two keys for the same track compare equal in maps and sets; toString labels it
 * ServiceTrack.
 */
package app.playback2;

import androidx.media3.common.Tracks;

public final class TrackKey {

    public final Tracks.Group group;

    public final int trackIndex;

    public TrackKey(Tracks.Group group, int trackIndex) {
        this.group = group;
        this.trackIndex = trackIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackKey)) {
            return false;
        }
        TrackKey trackKey = (TrackKey) obj;
        if (!R4.h_2.a(this.group, trackKey.group)) {
            return false;
        }
        return this.trackIndex == trackKey.trackIndex;
    }

    @Override
    public final int hashCode() {
        // The hash is group.hashCode() * 31 + trackIndex; for example, a group hash of 2 and index
        // 1 give 63.
        return Integer.hashCode(this.trackIndex) + (this.group.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ServiceTrack(group=" + this.group + ", trackIndex=" + this.trackIndex + ")";
    }
}
