/*
 * Keeps a MediaSessionCompat in step with an ExoPlayer and publishes that session's token to the
 * Cast receiver context. Callers assign the public mediaSession and player fields.
 * updatePlaybackState, updateDuration and publishErrorState read those fields when called and do
 * nothing while mediaSession is null. Every published state goes through buildPlaybackState, and
 * metadata goes through buildMetadata using the title and mediaUri fields. detachPlayer
 * unregisters playerListener, which the constructor creates with a back reference to this
 * controller, and clears player.
 */
package app.playback2;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import app.bridge.TypedDelegate;
import com.google.android.gms.cast.tv.CastReceiverContext;

/**
 * Mirrors the state and metadata of an {@link ExoPlayer} onto a
 * {@link MediaSessionCompat} and publishes the session token for Cast.
 */
public final class CastMediaSessionController {

    public final Context context;
    /**
     * Set from outside; null makes every update method a no-op.
     */
    public MediaSessionCompat mediaSession;
    public ExoPlayer player;
    public final MediaSessionStateListener playerListener;

    /**
     * Both start as empty strings, so metadata never carries a null title or URI.
     */
    public String title;
    public String mediaUri;
    public boolean ready;

    public CastMediaSessionController(Context context) {
        this.context = context;
        this.title = "";
        this.mediaUri = "";
        this.ready = true;
        // Created once and kept so detachPlayer can remove the same instance that was registered.
        this.playerListener = new MediaSessionStateListener(this);
    }

    /**
     * Any failure, including a missing receiver context, is logged and swallowed, so callers never
     * see an exception from publishing.
     */
    public static void publishSessionToken(MediaSessionCompat session) {
        try {
            CastReceiverContext.instance.setSessionToken(session.getSessionToken());
        } catch (Throwable t) {
            Log.w("TV_CAST_ANDROID",
                    "castConnect MediaSession token publish failed", t);
        }
    }

    /**
     * Builds the published playback state. Seeking is only advertised
     * when {@code isSeekable} is set.
     */
    public static PlaybackStateCompat buildPlaybackState(int state, long position, float speed, boolean isSeekable) {
        // 519 = stop | pause | play | play-pause; 775 adds seek-to
        long actions = isSeekable ? 775L : 519L;
        long clampedPosition = position < 0L ? 0L : position;
        // The update time lets session consumers extrapolate the live position from position and
        // speed without a fresh state on every tick.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, clampedPosition, speed, elapsedRealtime)
                .build();
    }

    /**
     * A negative duration is published as 0, so the metadata duration is never below zero.
     */
    public final MediaMetadataCompat buildMetadata(long duration) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString("android.media.metadata.TITLE", title);
        builder.putString("android.media.metadata.MEDIA_URI", mediaUri);
        builder.putDuration(duration < 0L ? 0L : duration);
        return new MediaMetadataCompat((Bundle) builder.bundle);
    }

    public final void detachPlayer() {
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        // Removal errors are ignored so the player reference is still cleared. After that,
        // updatePlaybackState reports the no-player state.
        try {
            player.removeListener(this.playerListener);
        } catch (Throwable ignored) {
        }
        this.player = null;
    }

    public final void publishErrorState() {
        MediaSessionCompat session = this.mediaSession;
        if (session == null) {
            return;
        }
        ExoPlayer player = this.player;
        // Position defaults to 0 when there is no player or it reports a negative position. Speed
        // 0 and no seek action mark the error state as frozen.
        long position = 0L;
        if (player != null) {
            long currentPosition = player.getCurrentPosition();
            if (currentPosition >= 0L) {
                position = currentPosition;
            }
        }
        session.setPlaybackState(buildPlaybackState(7, position, 0.0F, false));
    }

    public final void updateDuration() {
        MediaSessionCompat session = this.mediaSession;
        if (session == null) {
            return;
        }
        ExoPlayer player = this.player;
        // Stays 0 unless the player reports a positive, set duration. For example, a live or
        // unprepared item returning the unset marker publishes duration 0.
        long duration = 0L;
        if (player != null) {
            long playerDuration = player.getDuration();
            // -9223372036854775807 is the player's "time unset" marker
            if (playerDuration > 0L && playerDuration != -9223372036854775807L) {
                duration = playerDuration;
            }
        }
        session.setMetadata(buildMetadata(duration));
    }

    public final void updatePlaybackState() {
        MediaSessionCompat session = this.mediaSession;
        if (session == null) {
            return;
        }
        ExoPlayer player = this.player;
        if (player == null) {
            // Without a player, a fixed state at position 0 with speed 0 and no seek is published.
            session.setPlaybackState(buildPlaybackState(6, 0L, 0.0F, false));
            return;
        }
        // map player states (idle, buffering, ready, ended) to session states
        int state = 6;
        // Player state 1 and any unknown value give session state 0, 2 gives 6, 3 splits on
        // isPlaying into 3 or 2, and 4 gives 1.
        int playbackState = player.getPlaybackState();
        if (playbackState != 1) {
            if (playbackState != 2) {
                if (playbackState == 3) {
                    if (player.isPlaying()) {
                        state = 3;
                    } else {
                        state = 2;
                    }
                } else if (playbackState == 4) {
                    state = 1;
                } else {
                    state = 0;
                }
            }
        } else {
            state = 0;
        }
        // Only the actively playing state reports the real speed; every other state reports 0, so
        // consumers do not advance the position.
        float speed = state == 3 ? player.getPlaybackParameters().speed : 0.0F;
        long currentPosition = player.getCurrentPosition();
        session.setPlaybackState(buildPlaybackState(state, currentPosition >= 0L ? currentPosition : 0L, speed,
                !this.ready && player.isCurrentMediaItemSeekable()));
    }
}
