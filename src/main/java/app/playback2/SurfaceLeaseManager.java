/*
 * Decides which side may draw a shared ExoPlayer's video: an embedded DETAIL view inside a host
 * activity's container, or a FULLSCREEN session that takes the player away from it. attach builds
 * the PlayerView and SurfaceView lazily, then binds the player, stores the callback as pending, or
 * answers false. startFullscreen, releaseSession and detachHost take the view back down. player,
 * owner and pendingLease are shared with SurfaceCallback, which completes a pending lease when the
 * surface is created.
 */
package app.playback2;

import androidx.media3.ui.PlayerView;
import android.app.Activity;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SurfaceLeaseManager {
    public FrameLayout container;
    public ExoPlayer player;
    public Function1 pendingLease;
    public PlayerView playerView;
    /**
     * Weakly held so the manager does not keep a finished activity alive; a cleared reference
     * makes attach answer false.
     */
    public WeakReference hostRef;
    public SurfaceOwner owner;
    public SurfaceView surfaceView;
    /**
     * Kept so detachHost can remove exactly the holder callback that attach added.
     */
    public SurfaceCallback surfaceCallback;

    public final void attach(ExoPlayer exoPlayer, Function1 resultCallback) {
        Intrinsics.checkNotNullParameter(exoPlayer, "player");
        WeakReference weakReference = this.hostRef;
        Activity activity = weakReference != null ? (Activity) weakReference.get() : null;
        FrameLayout frameLayout = this.container;
        // Without a live host activity and a container, the lease is refused at once with false.
        if (activity == null || frameLayout == null || activity.isFinishing() || activity.isDestroyed()) {
            resultCallback.invoke(Boolean.FALSE);
            return;
        }
        PlayerView videoPlayerView = this.playerView;
        // The view is created once and reused by later attach calls until detachHost drops it. It
        // fills the container and is inserted at child index 0, so the container's other children
        // draw above it.
        if (videoPlayerView == null) {
            PlayerView videoPlayerView2 = new PlayerView(activity);
            videoPlayerView2.setBackgroundColor(-16777216);
            videoPlayerView2.setUseController(false);
            videoPlayerView2.setResizeMode(0);
            videoPlayerView2.setKeepContentOnPlayerReset(true);
            videoPlayerView2.setShutterBackgroundColor(0);
            videoPlayerView2.setFocusable(false);
            videoPlayerView2.setFocusableInTouchMode(false);
            videoPlayerView2.setKeepScreenOn(true);
            View videoSurfaceView = videoPlayerView2.getVideoSurfaceView();
            // Lease completion relies on SurfaceHolder callbacks, so a video view backed by
            // anything other than a SurfaceView is rejected with an exception.
            if (!(videoSurfaceView instanceof SurfaceView)) {
                throw new IllegalStateException("Service-backed Android TV VOD must use SurfaceView");
            }
            SurfaceView surfaceView = (SurfaceView) videoSurfaceView;
            surfaceView.getHolder().setFormat(-1);
            SurfaceCallback surfaceCallback = new SurfaceCallback(this, videoPlayerView2);
            surfaceView.getHolder().addCallback(surfaceCallback);
            this.playerView = videoPlayerView2;
            this.surfaceView = surfaceView;
            this.surfaceCallback = surfaceCallback;
            frameLayout.addView(videoPlayerView2, 0, new FrameLayout.LayoutParams(-1, -1));
        }
        SurfaceView surfaceView2 = this.surfaceView;
        PlayerView videoPlayerView3 = this.playerView;
        if (surfaceView2 == null) {
            resultCallback.invoke(Boolean.FALSE);
            return;
        }
        // While fullscreen owns the player, no DETAIL lease is granted. The callback is only
        // stored as pending, owner and player stay unchanged, and a later store replaces it.
        if (this.owner == SurfaceOwner.FULLSCREEN) {
            this.pendingLease = resultCallback;
            return;
        }
        this.player = exoPlayer;
        this.owner = SurfaceOwner.DETAIL;
        if (videoPlayerView3 != null) {
            videoPlayerView3.setVisibility(0);
        }
        Surface surface = surfaceView2.getHolder().getSurface();
        // If the surface is not ready yet, DETAIL is already recorded as owner, and the answer
        // waits for SurfaceCallback.surfaceCreated to bind the player and pass true.
        if (surface == null || !surface.isValid()) {
            this.pendingLease = resultCallback;
            Log.d("VodSurfaceLease", "[VOD_SURFACE] lease=DETAIL state=awaiting-surface");
            return;
        }
        if (videoPlayerView3 != null) {
            videoPlayerView3.setPlayer(exoPlayer);
        }
        Log.d("VodSurfaceLease", "[VOD_SURFACE] lease=DETAIL state=attached");
        resultCallback.invoke(Boolean.TRUE);
    }

    public final void startFullscreen(ExoPlayer exoPlayer) {
        // Any waiting DETAIL answer is dropped without being invoked. The embedded view is unbound
        // and hidden (visibility 8 is GONE), and the player is detached from its current surface.
        this.pendingLease = null;
        PlayerView videoPlayerView = this.playerView;
        if (videoPlayerView != null) {
            videoPlayerView.setPlayer(null);
        }
        PlayerView videoPlayerView2 = this.playerView;
        if (videoPlayerView2 != null) {
            videoPlayerView2.setVisibility(8);
        }
        try {
            exoPlayer.clearVideoSurface();
        } catch (Throwable unused) {
            // best effort; the fullscreen session takes over regardless
        }
        this.player = exoPlayer;
        this.owner = SurfaceOwner.FULLSCREEN;
        Log.d("VodSurfaceLease", "[VOD_SURFACE] lease=FULLSCREEN state=fresh-session");
    }

    public final void releaseSession(ExoPlayer exoPlayer) {
        // Only the player holding the lease may release it
        if (exoPlayer != null && this.player != exoPlayer) {
            return;
        }
        this.pendingLease = null;
        PlayerView videoPlayerView = this.playerView;
        if (videoPlayerView != null) {
            videoPlayerView.setPlayer(null);
        }
        if (exoPlayer != null) {
            try {
                exoPlayer.clearVideoSurface();
            } catch (Throwable unused) {
                // best effort; the session is closed regardless
            }
        }
        this.player = null;
        this.owner = SurfaceOwner.NONE;
        // After the lease is cleared, the host views are torn down as well, so the next attach
        // rebuilds them.
        detachHost("session-closed");
    }

    public final void detachHost(String str) {
        this.pendingLease = null;
        SurfaceView surfaceView = this.surfaceView;
        SurfaceCallback surfaceCallback = this.surfaceCallback;
        // The holder callback is removed first, so a late surface event cannot reach a view that
        // is being dropped.
        if (surfaceView != null && surfaceCallback != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
        }
        PlayerView videoPlayerView = this.playerView;
        if (videoPlayerView != null) {
            videoPlayerView.setPlayer(null);
        }
        PlayerView videoPlayerView2 = this.playerView;
        if (videoPlayerView2 != null) {
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                viewGroup.removeView(videoPlayerView2);
            }
        }
        this.playerView = null;
        this.surfaceView = null;
        this.surfaceCallback = null;
        // A fullscreen session keeps its player and owner across host removal, while any other
        // owner is reset to NONE with no player.
        if (this.owner != SurfaceOwner.FULLSCREEN) {
            this.player = null;
            this.owner = SurfaceOwner.NONE;
        }
        Log.d("VodSurfaceLease", "[VOD_SURFACE] event=host-removed reason=".concat(str));
    }
}
