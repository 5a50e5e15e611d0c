/*
 * Holds everything about one live handoff: the generation, the outgoing player, the target player,
 * both layers, the callback, the corner radius and color info are fixed at construction. The
 * mutable fields (progress flags, lease, listener, fade animator, volume, timeout task) are
 * updated by the listeners and tasks that drive the handoff.
 */
package app.iptv.player;

import android.animation.ValueAnimator;

import androidx.media3.exoplayer.ExoPlayer;

import app.billing.PlaybackStateCallback;
import quality.QualityLease;

public final class LivePlaybackState {
    public final long generation;
    public final ExoPlayer player;
    public final ExoPlayer target;
    public final VideoLayer primaryLayer, secondaryLayer;
    public final PlaybackStateCallback callback;
    /**
     * Stays null until the target player first reports a track change; PlayerEventListener then
     * stores the lease it acquired, or null again if none was returned.
     */
    public QualityLease lease;
    public PlayerEventListener listener;
    public final VideoFormatInfo colorInfo;
    public ValueAnimator fadeAnimator;
    /**
     * All flags start false. PlayerEventListener sets rendered on the first frame and ready when
     * the ready state is reached.
     */
    public boolean rendered, ready, ended, started;
    public float primaryVolume;
    public app.bridge.RtspResponseTask handoffTimeout;
    public final float cornerRadius;

    public LivePlaybackState(long generation, ExoPlayer player,
                      ExoPlayer target,
                      VideoLayer primaryLayer, VideoLayer secondaryLayer,
                      PlaybackStateCallback callback, float cornerRadius, VideoFormatInfo colorInfo) {
        this.generation = generation;
        this.player = player;
        this.target = target;
        this.primaryLayer = primaryLayer;
        this.secondaryLayer = secondaryLayer;
        this.callback = callback;
        this.cornerRadius = cornerRadius;
        this.colorInfo = colorInfo;
    }
}
