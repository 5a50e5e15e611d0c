/*
 * Wraps the list of audio tracks with value semantics. Two instances are equal when their lists
 * are equal, and the hash and string form come from the list alone.
 */
package app.billing;

import java.util.List;

/**
 * Pigeon NativeAudioTrackData: the audio tracks of the current media, as ExoPlayerAudioTrackData.
 */
public final class AudioTrackList {
    public final List exoPlayerTracks;

    public AudioTrackList(List exoPlayerTracks) {
        this.exoPlayerTracks = exoPlayerTracks;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioTrackList l && l.exoPlayerTracks.equals(exoPlayerTracks);
    }

    @Override
    public int hashCode() {
        return exoPlayerTracks.hashCode();
    }

    @Override
    public String toString() {
        return "AudioTrackList(exoPlayerTracks=" + exoPlayerTracks + ")";
    }
}
