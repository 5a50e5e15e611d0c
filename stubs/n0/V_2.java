// Stand-in for media3 Player.Listener (obfuscated as n0.V_2). It declares every name its
// implementers override (obfuscated and readable, as written); the player calls each of them.
package n0;

public interface V_2 {
    /** onPlaybackParametersChanged */
    default void B(Q_2 playbackParameters) {}
    /** onPlaybackStateChanged */
    default void C(int playbackState) {}
    /** onTracksChanged */
    default void E(p0_2 tracks) {}
    /** onPlayerError */
    default void O(P_2 error) {}
    /** onIsPlayingChanged */
    default void U(boolean isPlaying) {}
    /** onVideoSizeChanged */
    default void a(t0_2 videoSize) {}
    /** onMediaItemTransition */
    default void c(G_2 mediaItem, int reason) {}
    /** onRenderedFirstFrame */
    default void o() {}
    /** onPlayWhenReadyChanged */
    default void u(int reason, boolean playWhenReady) {}

    default void onPlaybackStateChanged(int playbackState) {}
    default void onStateChanged(int playbackState) {}
    default void onTracksChanged(media.TrackSet tracks) {}
    default void onPlayerError(media.PlaybackError error) {}
    default void onPlayingChanged(boolean isPlaying) {}
    default void onIsLoadingChanged(boolean isLoading) {}
    default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}
    default void onPositionDiscontinuity(int reason, media.PlayerPosition oldPosition, media.PlayerPosition newPosition) {}
}
