// Stand-in for media3 ExoPlayer: the Player plus what callers use of ExoPlayer itself.
// The one implementation is u0.t_2.
package androidx.media3.exoplayer;

import androidx.media3.common.Player;

import java.util.List;

public interface ExoPlayer extends Player {
    n0.q getVideoFormat();
    selection.PluginHost getTrackSelector();
    void setSeekParameters(u0.d0_2 seekParameters);
    void setAudioAttributes(n0.d_2 audioAttributes, boolean handleAudioFocus);
    void setMediaSource(K0.a_2 mediaSource);
    void setMediaSources(List mediaSources, int startIndex, long startPositionMs);
    void setMediaSources(List mediaSources, boolean resetPosition);
}
