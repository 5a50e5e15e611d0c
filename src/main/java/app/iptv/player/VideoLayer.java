/*
 * Pairs a media3 PlayerView with the SurfaceView it renders into, for one of LivePlayerView's two
 * stacked layers. Surface alpha, not view alpha, carries the cross-fade, and the top layer's
 * surface uses media overlay z-order so it composes above the bottom one. Work that needs a valid
 * surface can be deferred in a single pending slot until the surface callback reports it ready.
 */
package app.iptv.player;

import androidx.media3.ui.PlayerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import io.flutter.embedding.android.FlutterView;

/**
 * Player view plus its SurfaceView for one layer.
 */
public final class VideoLayer {
    /**
     * Held as Object: the Context constructor stores a PlayerView and the other constructor a
     * FlutterView, while the static helpers cast it to PlayerView.
     */
    public final Object playerView;

    public Object surfaceView;
    public boolean surfaceReady;

    public LayerSurfaceCallback surfaceCallback;

    /**
     * Only one action is held; a later runWhenSurfaceReady overwrites it, and reset and release
     * discard it.
     */
    public Runnable pendingSurfaceAction;

    public boolean top;

    /**
     * Removes the surface callback and unbinds the player, so no deferred action or fade outlives
     * the layer.
     */
    public static void release(VideoLayer layer) {
        layer.pendingSurfaceAction = null;
        ((SurfaceView) layer.surfaceView).getHolder().removeCallback(layer.surfaceCallback);
        PlayerView playerView = (PlayerView) layer.playerView;
        playerView.animate().cancel();
        playerView.setPlayer(null);
    }

    public static void attach(VideoLayer layer, ExoPlayer player, float alpha) {
        PlayerView playerView = (PlayerView) layer.playerView;
        // Any running view animation is cancelled so it cannot overwrite the alpha set here.
        playerView.animate().cancel();
        layer.applyAlpha(alpha);
        playerView.setVisibility(View.VISIBLE);
        playerView.setPlayer(player);
        playerView.requestLayout();
        ((SurfaceView) layer.surfaceView).requestLayout();
    }

    public static void runWhenSurfaceReady(VideoLayer layer, Runnable action) {
        // Both the ready flag and the holder's surface validity must hold; otherwise the action
        // waits in the pending slot.
        if (layer.surfaceReady && ((SurfaceView) layer.surfaceView).getHolder().getSurface().isValid()) {
            action.run();
        } else {
            // Stored until the surface is ready.
            layer.pendingSurfaceAction = action;
        }
    }

    public void reset() {
        this.pendingSurfaceAction = null;
        PlayerView playerView = (PlayerView) this.playerView;
        playerView.animate().cancel();
        // The top layer goes fully transparent and the bottom fully opaque, which is the resting
        // state outside a handoff.
        applyAlpha(top ? 0.0F : 1.0F);
        playerView.setVisibility(View.VISIBLE);
    }

    public void applyAlpha(float alpha) {
        float clampedAlpha = Math.max(0.0F, Math.min(1.0F, alpha));
        ((PlayerView) this.playerView).setAlpha(1.0F);
        ((SurfaceView) this.surfaceView).setAlpha(clampedAlpha);
    }

    public VideoLayer(FlutterView playerView) {
        top = true;
        surfaceReady = false;
        this.playerView = playerView;
    }

    public VideoLayer(Context context, boolean top) {
        this.top = top;
        PlayerView playerView = new PlayerView(context);
        this.playerView = playerView;
        playerView.setBackgroundColor(top ? Color.TRANSPARENT : Color.BLACK);
        playerView.setUseController(false);
        playerView.setResizeMode(0);
        playerView.setKeepContentOnPlayerReset(true);
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        playerView.setFocusable(false);
        playerView.setFocusableInTouchMode(false);
        // The opaque pixel format and transparent shutter keep the last frame visible without a
        // shutter covering the surface.
        playerView.setKeepScreenOn(true);
        View surface = playerView.getVideoSurfaceView();
        if (surface instanceof SurfaceView view) {
            this.surfaceView = view;
            view.getHolder().setFormat(PixelFormat.OPAQUE);
            // The top layer's surface gets media overlay z-order to draw above the bottom surface;
            // on API 25 and lower, both layers get it.
            if (top || Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1) {
                ((SurfaceView) surfaceView).setZOrderMediaOverlay(true);
            }
            LayerSurfaceCallback surfaceCallback = new LayerSurfaceCallback(0, this);
            this.surfaceCallback = surfaceCallback;
            view.getHolder().addCallback(surfaceCallback);
            return;
        }
        // Any PlayerView whose video surface is not a SurfaceView is rejected here.
        throw new IllegalStateException("PlayerView must use a SurfaceView for Android TV playback");
    }
}
