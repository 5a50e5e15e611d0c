/*
 * Hosts live video for a Flutter platform view as two stacked PlayerView layers inside a black
 * FrameLayout. The active layer shows the controller's player, and a handoff (LivePlaybackState)
 * brings a target player up on the other layer. tryCompleteHandoff waits until that target is
 * ready, has rendered and meets the leased size, then cross-fades to it; commitHandoff then swaps
 * the player in the host session and releases the previous one. At most one handoff is pending:
 * pendingHandoff together with the generation counter lets stale callbacks be dropped, and
 * rollbackHandoff undoes a failed or cancelled handoff. After a commit or a non-cancellation
 * rollback, a change in color info queues a main-thread idle handler.
 */
package app.iptv.player;

import app.billing.AbstractPlayerController;
import app.billing.DispatchingCallback;

import app.bridge.TypedDelegate;
import app.bridge.RtspResponseTask;

import callbacks.ViewCallback;

import io.flutter.plugin.platform.PlatformView;
import quality.QualityLease;

import androidx.media3.ui.PlayerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.CancellationException;

/// Live video view with two stacked layers; a handoff cross-fades from one layer's player to the other's.
public final class LivePlayerView implements PlatformView {

    /**
     * Both layers stay in the container for the view's lifetime; bottomLayer is added first, so
     * topLayer draws above it.
     */
    public VideoLayer bottomLayer;
    public VideoLayer topLayer;
    /**
     * The layer currently showing the controller's player; it starts as bottomLayer, and
     * commitHandoff moves it to the handoff's secondaryLayer.
     */
    public VideoLayer activeLayer;

    // 诊断开关：只由构造参数控制
    public final boolean colorLogging;

    // 主线程 handler / 队列
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The main looper's queue; scheduleColorSync adds idle handlers to it and clearIdleHandler
     * removes them.
     */
    public final MessageQueue messageQueue = mainHandler.getLooper().getQueue();
    /**
     * The format-logging listener on the current player, or null; detachListener removes it and
     * commitHandoff moves it to the new player.
     */
    public PlaybackLogListener listener;
    /**
     * Set once by dispose, after which isCurrent rejects every handoff.
     */
    public boolean disposed;
    /**
     * Set while native fullscreen VOD has taken this view's player surface.
     */
    public boolean detached;
    /**
     * The key of the last logged format, so logVideoFormat skips repeats unless the phase forces a
     * log.
     */
    public String lastFormatKey;

    public final FrameLayout container;

    /**
     * At most one idle handler is queued; scheduleColorSync replaces it, and clearIdleHandler and
     * dispose remove it.
     */
    public LayerSwapIdleHandler idleHandler;
    public final AbstractPlayerController playerController;
    /**
     * Null when the controller is not a LivePlaybackSession; in that case commitHandoff fails
     * every handoff, and no host callbacks are registered.
     */
    public final LivePlaybackSession platformHost;

    // Handoff 生命周期状态 —— 同一时刻最多一个飞行中过渡
    public LivePlaybackState pendingHandoff;

    public boolean viewAttached;

    public int uiWidth;
    public int uiHeight;

    public int viewportX;
    public int viewportY;

    public int viewportHeight;
    public int viewportWidth;

    /**
     * Bumped by rollbackHandoff and dispose; a handoff counts as current only while its own
     * generation equals this value.
     */
    public long generation;

    public LivePlayerView(Context context, AbstractPlayerController controller, boolean colorLogging) {
        this.playerController = controller;
        this.platformHost = controller instanceof LivePlaybackSession ? (LivePlaybackSession) controller : null;
        this.colorLogging = colorLogging;

        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        // 0 is media3's fit resize mode; 4, its zoom mode, is used when the host asks to fill the
        // screen.
        int resizeMode = 0;
        bottomLayer = new VideoLayer(context, false);
        topLayer = new VideoLayer(context, true);
        container.addView(
                (PlayerView) bottomLayer.playerView,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        // Added second, so the top layer is stacked above the bottom one in the FrameLayout.
        container.addView((PlayerView) topLayer.playerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The bottom layer starts as the active one; the top layer stays hidden without a player.
        VideoLayer.attach(activeLayer = bottomLayer, controller.player, 1.0F);
        VideoLayer top = topLayer;
        // reset gives the top layer zero surface alpha, so only the bottom layer is visible at
        // first.
        top.reset();
        ((PlayerView) top.playerView).setPlayer(null);

        ExoPlayer player = controller.player;
        // Clears any existing log listener before a new one is attached to the controller's
        // player.
        detachListener(null);
        PlaybackLogListener logListener = new PlaybackLogListener(this, player);
        this.listener = logListener;
        player.addListener(logListener);
        // The task runs at once if the active layer's surface is already valid; otherwise it is
        // stored on the layer until the surface is ready.
        VideoLayer.runWhenSurfaceReady(activeLayer, new RtspResponseTask(this, 2, controller));

        if (platformHost != null) {
            platformHost.dispatchingCallback = new DispatchingCallback(1, this);
            if (platformHost.fillScreen) {
                resizeMode = 4;
            }
            ((PlayerView) bottomLayer.playerView).setResizeMode(resizeMode);
            ((PlayerView) topLayer.playerView).setResizeMode(resizeMode);
            // These host hooks point back at this view; dispose clears all three, along with
            // dispatchingCallback.
            platformHost.viewHandle = new TypedDelegate(3, this);
            platformHost.viewCallback = new ViewCallback(4, this);
        }
    }

    /**
     * Called on readiness and render events; each call re-checks every condition and returns early
     * until all of them hold.
     */
    public static void tryCompleteHandoff(LivePlayerView livePlayer, LivePlaybackState handoff) {
        // Proceeds only for the current handoff once both ready and rendered are set. Any later
        // event re-enters here.
        if (!livePlayer.isCurrent(handoff) || !handoff.ready || !handoff.rendered) {
            return;
        }
        QualityLease lease = handoff.lease;
        if (lease == null || livePlayer.platformHost == null) {
            return;
        }
        ExoPlayer target = handoff.target;
        n0.q targetFormat = target.getVideoFormat();
        if (targetFormat == null) {
            return;
        }

        // Wait until the target delivers at least the leased resolution, when one is given.
        long leaseArea = (lease.maxWidth > 0 && lease.maxHeight > 0)
                ? (long) lease.maxWidth * (long) lease.maxHeight
                : 0L;
        // Example: with a 1920x1080 lease, the area is 2,073,600, so a 1280x720 target (921,600
        // pixels) keeps waiting; with no lease size, any format passes.
        if (leaseArea > 0L && LivePlaybackSession.pixelCount(targetFormat) < leaseArea) {
            return;
        }

        livePlayer.logVideoFormat(handoff.target, "handoffTargetReady");
        // Logging runs before this re-check; the started flag stops a second event from starting
        // the fade twice.
        if (!livePlayer.isCurrent(handoff) || handoff.started) {
            return;
        }
        handoff.started = true;
        RtspResponseTask handoffTimeout = handoff.handoffTimeout;
        handoff.handoffTimeout = null;
        // The pending timeout is cancelled so it cannot fire once the swap begins.
        if (handoffTimeout != null) {
            livePlayer.mainHandler.removeCallbacks(handoffTimeout);
        }

        // Below API 29 the swap is applied at once; otherwise it is animated.
        boolean reverse = handoff.secondaryLayer == livePlayer.topLayer;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            applyCrossfade(handoff, reverse, 1.0F);
            livePlayer.commitHandoff(handoff);
            return;
        }
        // Runs for 160 ms; LayerFadeListener turns each animated value into layer alpha and
        // volume.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        handoff.fadeAnimator = animator;
        animator.setDuration(160L);
        animator.addUpdateListener(
                new LayerFadeListener(livePlayer, handoff, reverse));
        animator.addListener(new TransitionListener(livePlayer, handoff));
        animator.start();
    }

    /**
     * A radius of zero or less restores the background outline with no clipping; a positive radius
     * clips the view to a rounded outline of that radius.
     */
    public static void applyCornerRadius(View target, float radiusPx) {
        if (radiusPx <= 0.0F) {
            target.setClipToOutline(false);
            target.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            target.invalidateOutline();
            return;
        }
        target.setOutlineProvider(new RoundedOutlineProvider(radiusPx));
        target.setClipToOutline(true);
        target.invalidateOutline();
    }

    public static void applyCrossfade(LivePlaybackState handoff, boolean reverse, float progress) {
        // Progress is clamped to 0..1, so an overshooting animator value cannot drive alpha or
        // volume outside range.
        float clampedProgress = Math.max(0.0F, Math.min(1.0F, progress));
        if (reverse) {
            handoff.secondaryLayer.applyAlpha(clampedProgress);
        } else {
            handoff.primaryLayer.applyAlpha(1.0F - clampedProgress);
        }
        ExoPlayer outgoing = handoff.player;
        // Example: with progress 0.25 and a primary volume of 0.8, the outgoing player plays at
        // 0.6 while the target stays muted until commit.
        float outgoingVolume = handoff.primaryVolume * (1.0F - clampedProgress);
        outgoing.setVolume(outgoingVolume);
        handoff.target.setVolume(0.0F);
    }

    public static void releaseOutgoing(
            VideoLayer outgoing, ExoPlayer player, String reason, long gen) {
        try {
            // A pause failure is only logged, so the surface is still cleared and the player still
            // released.
            player.pause();
        } catch (Throwable t) {
            Log.w("IptvLivePlayerView", "[LIVE_SURFACE] pause before release failed owner=" + reason, t);
        }

        PlayerView playerView = (PlayerView) outgoing.playerView;
        // The surface is cleared only if this layer still holds this player, so a layer already
        // rebound to another player keeps it.
        if (playerView.getPlayer() == player) {
            Log.d("IptvLivePlayerView", "[LIVE_SURFACE] generation=" + gen + " event=surfaceCleared owner=" + reason + " layer=" + (outgoing.top ? "top" : "bottom"));
            playerView.setPlayer(null);
        }

        AbstractPlayerController.releasePlayer(player, reason);
    }

    /**
     * The field is nulled before removal, so a handler that is running sees no pending swap.
     */
    public final void clearIdleHandler() {
        LayerSwapIdleHandler prev = idleHandler;
        idleHandler = null;
        if (prev != null) {
            messageQueue.removeIdleHandler(prev);
        }
    }

    public final void rollbackHandoff(Throwable cause) {
        LivePlaybackState handoff = pendingHandoff;
        if (handoff == null) return;

        final long gen = handoff.generation;
        final VideoLayer outgoing = handoff.secondaryLayer;
        final ExoPlayer target = handoff.target;
        pendingHandoff = null;
        // Bumping the generation makes isCurrent false for the abandoned handoff, so late timeout,
        // readiness or animator callbacks do nothing.
        generation++; // invalidates callbacks of the abandoned handoff

        RtspResponseTask handoffTimeout = handoff.handoffTimeout;
        handoff.handoffTimeout = null;
        if (handoffTimeout != null) {
            mainHandler.removeCallbacks(handoffTimeout);
        }

        ValueAnimator animator = handoff.fadeAnimator;
        if (animator != null) {
            animator.cancel();
        }

        PlayerEventListener handoffListener = handoff.listener;
        if (handoffListener != null) {
            target.removeListener(handoffListener);
        }
        ExoPlayer primary = handoff.player;
        // Restores the primary player's volume and full layer alpha, undoing any partial
        // cross-fade.
        primary.setVolume(handoff.primaryVolume);
        handoff.primaryLayer.applyAlpha(1.0F);
        outgoing.reset();

        // The target's color info is read before release, for the color sync below.
        VideoFormatInfo targetColor = VideoFormatInfo.fromFormat(target.getVideoFormat());

        LivePlaybackSession host = platformHost;
        if (host != null) {
            try {
                // The host forgets its prepared player only when that player is this target, so an
                // unrelated prepared player is kept.
                if (host.preparedPlayer == target) {
                    host.preparedPlayer = null;
                    host.preparedSource = null;
                }
                releaseOutgoing(outgoing, target, "handoff-failure", gen);
            } catch (Throwable releaseTargetError) {
                Log.w("IptvLivePlayerView", "[LIVE_HANDOFF] target release failed", releaseTargetError);
            }
        } else {
            // Without a host, a release error is not caught here and reaches the caller.
            releaseOutgoing(outgoing, target, "handoff-failure", gen);
        }

        handoff.callback.onError(cause, true);
        // A cancellation, such as the one dispose passes in, reports the error but queues no color
        // sync.
        if (cause instanceof CancellationException) {
            return;
        }
        scheduleColorSync(handoff.secondaryLayer, handoff.generation, handoff.colorInfo, targetColor);
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Stops the view's own work on the player (format logging, pending layer swaps) before its
     * surface is handed to another owner.
     */
    public final void stopRendering() {
        // Leaves the layers and their players bound; only the log listener and any pending idle
        // swap are dropped.
        clearIdleHandler();
        detachListener(null);
    }

    public final void dispose() {
        // Repeat calls do nothing once disposed is set.
        if (disposed) return;
        // The pending handoff is rolled back first, so its target player is released and its
        // callback told of the cancellation.
        rollbackHandoff(new CancellationException("Video view was disposed"));
        disposed = true;
        generation++;
        clearIdleHandler();
        LivePlaybackSession host = platformHost;
        if (host != null) {
            host.viewCallback = null;
            host.dispatchingCallback = null;
            host.viewHandle = null;
        }
        detachListener(null);
        VideoLayer.release(bottomLayer);
        VideoLayer.release(topLayer);
    }

    public final void commitHandoff(LivePlaybackState handoff) {
        final long gen = handoff.generation;
        final VideoLayer outgoing = handoff.primaryLayer;
        // Returns quietly for a stale, replaced or disposed handoff.
        if (!isCurrent(handoff)) return;

        LivePlaybackSession host = platformHost;
        if (host == null) {
            failHandoff(handoff, new IllegalStateException("Platform player is unavailable"));
            return;
        }

        RtspResponseTask handoffTimeout = handoff.handoffTimeout;
        handoff.handoffTimeout = null;
        if (handoffTimeout != null) {
            mainHandler.removeCallbacks(handoffTimeout);
        }

        VideoLayer incoming = handoff.secondaryLayer;
        ExoPlayer outgoingPlayer = handoff.player;
        float targetVolume = handoff.primaryVolume;
        ExoPlayer target = handoff.target;

        PlayerEventListener handoffListener = handoff.listener;
        if (handoffListener != null) {
            target.removeListener(handoffListener);
        }

        ExoPlayer previousPlayer;
        try {
            // The target is unmuted and the outgoing player muted before the swap, so audio moves
            // in one step.
            target.setVolume(targetVolume);
            outgoingPlayer.setVolume(0.0F);
            detachListener(outgoingPlayer);
            outgoing.reset();
            incoming.applyAlpha(1.0F);
            // swapPlayer returns the host's previous player, which is released below once the
            // commit has gone through.
            previousPlayer = host.swapPlayer(target);
            this.activeLayer = incoming;
            // Once pendingHandoff is cleared, failHandoff no longer acts on this handoff, so later
            // errors are only logged.
            this.pendingHandoff = null;
            detachListener(null);
            PlaybackLogListener listener = new PlaybackLogListener(this, target);
            this.listener = listener;
            target.addListener(listener);
        } catch (Throwable throwable) {
            // A failure before the commit finishes rolls back through failHandoff, which releases
            // the target and keeps the old player.
            failHandoff(handoff, throwable);
            return;
        }

        try {
            releaseOutgoing(outgoing, previousPlayer, "atomic-handoff-previous", gen);
        } catch (Throwable releaseError) {
            Log.w("IptvLivePlayerView", "[LIVE_HANDOFF] outgoing release failed", releaseError);
        }

        // Audio activation errors are logged, and the target volume is set again either way.
        try {
            host.activateAudio(target);
            target.setVolume(targetVolume);
        } catch (Throwable activationError) {
            Log.w("IptvLivePlayerView", "[LIVE_HANDOFF] committed audio activation failed", activationError);
            target.setVolume(targetVolume);
        }

        QualityLease lease = handoff.lease;
        n0.q targetFormat = target.getVideoFormat();
        int sourceWidth = 0;
        int sourceHeight = 0;
        int sourceBitrate = 0;
        int sourceRotation = 0;
        if (targetFormat != null && targetFormat.u > 0 && targetFormat.v > 0) {
            sourceWidth = targetFormat.u;
            sourceHeight = targetFormat.v;
            sourceRotation = targetFormat.z;
            // Quarter turns swap the stored sizes and zero the rotation; for example, 1080x1920
            // with 90 becomes 1920x1080 at 0.
            if (sourceRotation == 90 || sourceRotation == 270) {
                int tmp = sourceWidth;
                sourceWidth = sourceHeight;
                sourceHeight = tmp;
                sourceRotation = 0;
            }
            // A bitrate of -1 or any negative value is reported as 0.
            sourceBitrate = targetFormat.j == -1 ? 0 : Math.max(0, targetFormat.j);
        }
        int rotationDegrees = Math.max(0, sourceRotation);
        // Positive lease maxima override the source values; otherwise the source width, height and
        // bitrate are reported.
        int materializedWidth = (lease != null && lease.maxWidth > 0) ? lease.maxWidth : sourceWidth;
        int materializedHeight = (lease != null && lease.maxHeight > 0) ? lease.maxHeight : sourceHeight;
        int materializedBitrate = (lease != null && lease.maxBitrate > 0) ? lease.maxBitrate : sourceBitrate;
        // Without a lease, the count is 1 when a format is known and 0 otherwise.
        int discoveredVariantCount = (lease != null) ? lease.variantCount : (targetFormat != null ? 1 : 0);
        VideoFormatInfo targetColor = VideoFormatInfo.fromFormat(target.getVideoFormat());
        try {
            handoff.callback.onPlaybackUpdate(true, true, sourceWidth, sourceHeight,
                    sourceBitrate, rotationDegrees,
                    materializedWidth, materializedHeight, materializedBitrate, discoveredVariantCount);
        } catch (Throwable bridgeError) {
            Log.w("IptvLivePlayerView", "[LIVE_HANDOFF] success callback failed", bridgeError);
        }

        Log.d("IptvLivePlayerView", "[LIVE_HANDOFF] committed generation=" + gen
                + " activeLayer=" + (activeLayer == topLayer ? "top" : "bottom")
                + " quality=" + sourceWidth + "x" + sourceHeight + "@" + sourceBitrate
                + " max=" + materializedWidth + "x" + materializedHeight
                + " variants=" + discoveredVariantCount);
        // The color sync targets the primaryLayer, which is now the hidden outgoing layer.
        scheduleColorSync(handoff.primaryLayer, handoff.generation, handoff.colorInfo, targetColor);
    }

    /**
     * With null, the listener is removed whatever the owner; with a player, it is removed only if
     * that player is still the controller's current one.
     */
    public final void detachListener(ExoPlayer owner) {
        PlaybackLogListener l = listener;
        if (l == null) return;
        ExoPlayer current = playerController.player;
        if (owner != null && owner != current) return;

        // Removal goes through the controller's current player, so this relies on the listener
        // being attached there.
        current.removeListener(l);
        listener = null;
    }

    public final void failHandoff(LivePlaybackState handoff, Throwable cause) {
        // Failures from a stale or replaced handoff are ignored, so a late error cannot roll back
        // a newer handoff.
        if (!isCurrent(handoff)) {
            return;
        }
        Log.w("IptvLivePlayerView", "[LIVE_HANDOFF] failed generation=" + handoff.generation + " error=" + cause, cause);
        rollbackHandoff(cause);
    }

    public final boolean isCurrent(LivePlaybackState handoff) {
        // All three checks are needed: dispose and rollback bump the generation, and a newer
        // handoff replaces pendingHandoff.
        return !disposed && pendingHandoff == handoff && handoff.generation == generation;
    }

    public final void logVideoFormat(ExoPlayer holder, String phase) {
        n0.q currentFormat = holder.getVideoFormat();
        if (currentFormat == null) return;

        String codecs = currentFormat.k;
        String sampleMimeType = currentFormat.n;
        float frameRate = currentFormat.y;
        int bitrate = currentFormat.j;
        int height = currentFormat.v;
        int width = currentFormat.u;
        VideoFormatInfo color = VideoFormatInfo.fromFormat(currentFormat);
        // Example key: 1920x1080|5000000|25.0|video/avc|avc1.640028|<color>; any change in these
        // fields triggers a new log.
        String incomingKey = width + "x" + height + "|" + bitrate + "|" + frameRate
                + "|" + sampleMimeType + "|" + codecs + "|" + color;
        // First frame and handoff readiness are logged even when the format is unchanged.
        boolean forcePhase = "firstFrame".equals(phase) || "handoffTargetReady".equals(phase);
        if (!incomingKey.equals(lastFormatKey) || forcePhase) {
            lastFormatKey = incomingKey;
            Log.d("IptvLivePlayerView", "[LIVE_VIDEO_FORMAT] reason=" + phase
                    + " size=" + width + "x"
                    + height + " bitrate=" + bitrate + " frameRate=" + frameRate
                    + " mime=" + sampleMimeType + " codecs=" + codecs + " color=" + color);
            // The detailed color pipeline line is logged only when color logging is on and the
            // phase is forced.
            if (colorLogging && forcePhase) {
                Log.d("IptvLivePlayerView", "[LIVE_COLOR_PIPELINE] reason=" + phase
                        + " codecStandard=" + VideoFormatInfo.colorSpaceName(color.colorSpace)
                        + " codecRange=" + VideoFormatInfo.colorRangeName(color.colorRange)
                        + " codecTransfer=" + VideoFormatInfo.colorTransferName(color.colorTransfer)
                        + " " + VideoFormatInfo.bitDepthLabel(color.lumaBitDepth, color.chromaBitDepth)
                        + " hdrStatic=" + color.hdrStatic
                        + " surfaceType=activity-direct-surfaceview surfaceFormat=OPAQUE dataspacePolicy=codec-metadata-pass-through manualColorOverride=false ui="
                        + uiWidth + "x" + uiHeight + " viewport=" + viewportX + "," + viewportY + "," + viewportWidth + "x" + viewportHeight);
            }
        }
    }

    /// Logs and skips when both formats share a color pipeline; otherwise queues an idle handler on the main queue.
    public final void scheduleColorSync(VideoLayer incomingLayer, long gen, VideoFormatInfo outgoing, VideoFormatInfo toColor) {
        // With equal color info there is nothing to swap, so only a skip line is logged.
        if (VideoFormatInfo.hasSameColorInfo(outgoing, toColor)) {
            Log.d("IptvLivePlayerView", "[LIVE_COLOR] generation=" + gen
                    + " outgoing=" + outgoing
                    + " incoming=" + toColor
                    + " profileChanged=false hiddenSurfaceReset=skipped-same-pipeline");
            return;
        }
        // Any previously queued swap is removed first, so only the latest color change is handled.
        clearIdleHandler();
        LayerSwapIdleHandler swapHandler = new LayerSwapIdleHandler(this, incomingLayer, gen, outgoing, toColor);
        this.idleHandler = swapHandler;
        messageQueue.addIdleHandler(swapHandler);
    }
}
