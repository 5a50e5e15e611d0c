// Stand-in for androidx.media's MediaSessionCompat: keeps the state the app sets (active flag,
// callback, last metadata and playback state) for the session's readers.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;

public class MediaSessionCompat {
    public final Context context;
    public final String tag;
    private final Token token = new Token(this);
    private boolean active;
    private boolean released;
    private Callback callback;
    private Handler callbackHandler;
    private MediaMetadataCompat metadata;
    private PlaybackStateCompat playbackState;

    /**
     * Both media-button arguments are ignored and no platform session is created, unlike
     * androidx.media.
     */
    public MediaSessionCompat(Context context, String tag, ComponentName mediaButtonReceiver, PendingIntent mediaButtonIntent) {
        this.context = context;
        this.tag = tag;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active && !released;
    }

    /**
     * Only stores the callback and handler; this stub never calls the callback, while
     * androidx.media passes client commands to it.
     */
    public void setCallback(Callback callback, Handler handler) {
        this.callback = callback;
        this.callbackHandler = handler;
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
    }

    public MediaMetadataCompat getMetadata() {
        return metadata;
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        this.playbackState = state;
    }

    public PlaybackStateCompat getPlaybackState() {
        return playbackState;
    }

    public Token getSessionToken() {
        return token;
    }

    public void release() {
        released = true;
        active = false;
        callback = null;
    }

    public boolean isReleased() {
        return released;
    }

    /** Receives transport controls from session clients; every action is optional. */
    public abstract static class Callback {
        public void onPlay() {
        }

        public void onPause() {
        }

        public void onStop() {
        }

        public void onSeekTo(long position) {
        }
    }

    /** Identifies a session to its clients. */
    public static final class Token {
        public final MediaSessionCompat session;

        Token(MediaSessionCompat session) {
            this.session = session;
        }
    }
}
