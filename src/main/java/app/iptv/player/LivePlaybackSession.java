/*
 * Controls a live player whose video is shown in a LivePlayerView. While such a view is usable, it
 * switches sources by preparing a second player instead of reloading the current one.
 * setSourceAndReply builds that player and attaches it muted to the view's inactive layer. It also
 * stores a pending hand-off state and posts a timeout, and the listener and tasks registered there
 * finish or undo the switch. swapPlayer makes the new player current and moves the controller's
 * listeners onto it. preparedPlayer and handoffTarget hold the player in flight, and
 * releasePrepared, cancelReplacement and dispose clear it.
 */
package app.iptv.player;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.ui.PlayerView;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.common.Tracks;
import androidx.media3.common.AudioAttributes;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import app.billing.AbstractPlayerController;
import app.billing.BasePlayerListener;
import app.billing.BooleanParcelable;
import app.billing.DispatchingCallback;
import app.billing.PlaybackStateCallback;
import app.bridge.RtspResponseTask;
import app.bridge.TypedDelegate;
import callbacks.ViewCallback;
import io.flutter.view.TextureRegistry.SurfaceProducer;
import libraryversion.TaggedDispatcher;
import quality.QualityLease;

import java.util.Collections;
import java.util.concurrent.CancellationException;

/**
 * The platform-view player. Its video is shown by a LivePlayerView (a Flutter platform view or the
 * TV direct surface); with a view, a new live source cross-fades in on the view's hidden layer.
 */
public final class LivePlaybackSession extends AbstractPlayerController {
    public static final int SURFACE_MODE = 0;
    /**
     * Time a hand-off target gets to render before the hand-off is rolled back.
     */
    public static final long HANDOFF_TIMEOUT_MS = 10_000L;

    public final PlayerFactory factory;
    public final boolean mediatekFramePacing;
    public final PlayerEventRelay relay;
    public boolean fillScreen;
    public boolean mediatekLiveFramePacing;
    /**
     * Set while native fullscreen VOD owns this player's surface.
     */
    public boolean handedOff;
    public TypedDelegate viewHandle;
    public DispatchingCallback dispatchingCallback;
    public ViewCallback viewCallback;
    /**
     * This is the second player built by setSourceAndReply, kept with its source until swapPlayer
     * adopts it or releasePrepared drops it.
     */
    public ExoPlayer preparedPlayer;
    public MediaSource preparedSource;
    public ExoPlayer handoffTarget;
    public n0.i0_2 trackOverride;
    /**
     * While this is true, captureVideoFormat stores the first video format it sees in
     * transitionVideoFormat, and reportRenderedFrame switches it off.
     */
    public boolean transitionTracking;
    public MediaItem transitionItem;
    public n0.q transitionVideoFormat;
    public MediaItem currentItem;
    public n0.q currentVideoFormat;

    public LivePlaybackSession(TaggedDispatcher eventChannel, MediaItem mediaItem, BooleanParcelable options,
            boolean deferPrepare, boolean mediatekFramePacing, PlayerFactory factory) {
        super(eventChannel, mediaItem, options, null, factory, deferPrepare);
        this.factory = factory;
        this.mediatekFramePacing = mediatekFramePacing;
        // The relay is registered on the first player here. swapPlayer moves it to each new
        // player, resume re-adds it, and dispose removes it.
        this.relay = new PlayerEventRelay(this);
        player.addListener(relay);
    }

    @Override
    public BasePlayerListener createListener(ExoPlayer player, SurfaceProducer surfaceProducer) {
        return new VideoInfoCollector(player, eventChannel);
    }

    /**
     * Takes the product of u and v, with negatives clamped to 0. Both are widened to long before
     * multiplying, so large values cannot overflow int; 1920 and 1080 give 2073600.
     */
    public static long pixelCount(n0.q format) {
        return (long) Math.max(0, format.u) * (long) Math.max(0, format.v);
    }

    /**
     * The largest supported video variant of the player's tracks, or null before video tracks
     * are known.
     */
    public static QualityLease acquireLease(ExoPlayer player) {
        Tracks tracks = player.getCurrentTracks();
        for (int g = 0; g < tracks.a.size(); g++) {
            Tracks.Group group = (Tracks.Group) tracks.a.get(g);
            // Only groups of type 2, media3's video track type, are scanned.
            if (group.b.type != 2) {
                continue;
            }
            int best = -1;
            int variants = 0;
            for (int i = 0; i < group.a; i++) {
                if (!group.b(i, false)) {
                    continue;
                }
                variants++;
                // A track wins with a larger pixelCount, and on a tie the higher j wins. Example:
                // two 1280 by 720 tracks with j 3000000 and 5000000 pick the second.
                if (best < 0 || pixelCount(group.a(i)) > pixelCount(group.a(best))
                        || (pixelCount(group.a(i)) == pixelCount(group.a(best)) && group.a(i).j > group.a(best).j)) {
                    best = i;
                }
            }
            // The first video group with a passing track decides, and later groups are not
            // examined. The lease carries the winner's clamped values, how many tracks passed, and
            // the group paired with the winner's index.
            if (best >= 0) {
                n0.q format = group.a(best);
                return new QualityLease(Math.max(0, format.u), Math.max(0, format.v),
                        Math.max(0, format.j), variants, new n0.i0_2(group.b, best));
            }
        }
        return null;
    }

    public LivePlayerView view() {
        // Returns null until a platform view has been bound through viewHandle.
        return viewHandle == null ? null : (LivePlayerView) viewHandle.target;
    }

    public boolean supportsDirectSurface() {
        return true;
    }

    public void setZoomEnabled(boolean enabled) {
        fillScreen = enabled;
        LivePlayerView view = view();
        if (view != null) {
            ((PlayerView) view.bottomLayer.playerView).setResizeMode(enabled ? 4 : 0);
            ((PlayerView) view.topLayer.playerView).setResizeMode(enabled ? 4 : 0);
        }
    }

    public void setMediatekLiveFramePacing(boolean mediatekLiveFramePacing) {
        this.mediatekLiveFramePacing = mediatekLiveFramePacing;
    }

    /**
     * With a live view the new source is prepared on a second player behind the hidden layer and
     * cross-faded in once it renders; the reply comes when the hand-off commits or rolls back.
     */
    @Override
    public void setSourceAndReply(MediaSource source, PlaybackStateCallback result) {
        LivePlayerView view = view();
        // When there is no view, the view is disposed or detached, or fullscreen VOD owns the
        // surface, the source loads the base way on the single player.
        if (view == null || view.disposed || view.detached || handedOff) {
            super.setSourceAndReply(source, result);
            return;
        }
        // The restart seek, the first-frame wait and any earlier hand-off are cancelled before the
        // new target exists, so an older pending hand-off is rolled back first.
        resetRestartSeek();
        cancelFirstFrameWait(false, null);
        cancelReplacement();
        ExoPlayer target = factory.createPlayer();
        target.setMediaSources(Collections.singletonList(source), true);
        // This must run before the new target is stored. It releases the previous prepared player
        // unless that player is the current one, and it would release the new target if run later.
        releasePrepared();
        preparedPlayer = target;
        preparedSource = source;
        handoffTarget = target;
        // The incoming layer is whichever one is not active, so consecutive hand-offs alternate
        // between the two layers.
        VideoLayer incoming = view.activeLayer == view.bottomLayer ? view.topLayer : view.bottomLayer;
        ExoPlayer outgoing = player;
        // The state records both players, both layers, the reply callback and the outgoing
        // player's video format and volume, for the code that finishes or undoes the switch.
        LivePlaybackState state = new LivePlaybackState(view.generation, player, target,
                view.activeLayer, incoming, result, 0.0F, VideoFormatInfo.fromFormat(outgoing.getVideoFormat()));
        state.primaryVolume = outgoing.getVolume();
        state.listener = new PlayerEventListener(view, state, this);
        view.pendingHandoff = state;
        target.addListener(state.listener);
        // The target is muted, so the outgoing player stays the only audio while the target
        // prepares.
        target.setVolume(0.0F);
        VideoLayer.attach(incoming, target, 0.0F);
        // This step is queued until the incoming layer's surface exists, and LayerSurfaceCallback
        // runs it on surfaceCreated.
        VideoLayer.runWhenSurfaceReady(incoming,
                new PlayerTask(view, state, this, target, state.generation, incoming, 0));
        // The timeout task is kept on the state and posted on the view's main handler to run after
        // 10 000 ms.
        state.handoffTimeout = new RtspResponseTask(view, 3, state);
        view.mainHandler.postDelayed(state.handoffTimeout, HANDOFF_TIMEOUT_MS);
    }

    @Override
    public void cancelReplacement() {
        // A pending hand-off is rolled back with a CancellationException before the base class
        // cancels its own replacement.
        LivePlayerView view = view();
        if (view != null) {
            view.rollbackHandoff(new CancellationException("Live hand-off was superseded"));
        }
        super.cancelReplacement();
    }

    /**
     * Makes the hand-off target this controller's player and returns the player it replaces. The
     * controller's listeners move to the target.
     */
    public ExoPlayer swapPlayer(ExoPlayer target) {
        ExoPlayer old = player;
        // Listeners come off the old player first, so its later events no longer reach this
        // controller.
        old.removeListener(listener);
        old.removeListener(playerListener);
        old.removeListener(relay);
        player = target;
        // The selector is kept only when the target uses a DefaultTrackSelector, and it is null
        // otherwise.
        trackSelector = target.getTrackSelector() instanceof DefaultTrackSelector ? (DefaultTrackSelector) target.getTrackSelector() : null;
        listener = createListener(target, null);
        target.addListener(listener);
        target.addListener(playerListener);
        target.addListener(relay);
        // First-frame counting restarts for the new player. Prepare is marked as issued, so
        // refresh will not call prepare on it.
        renderedFirstFrames = 0L;
        prepareIssued = true;
        // Clearing preparedPlayer stops the adopted player from being treated as a spare.
        // swapPlayer does not release the old player it returns.
        if (preparedPlayer == target) {
            preparedPlayer = null;
            preparedSource = null;
        }
        handoffTarget = null;
        return old;
    }

    public void activateAudio(ExoPlayer target) {
        // The second argument is !mixWithOthers, so audio focus is handled only when mixing with
        // other apps is off.
        target.setAudioAttributes(new AudioAttributes(3, 0, 1, 1, 0, false, true), !mixWithOthers);
    }

    public void captureCurrentItem() {
        currentItem = player.getCurrentMediaItem();
    }

    public void captureVideoFormat(Tracks tracks) {
        // Stores the first track whose e flag is set, searching only video groups (type 2). The
        // outer loop stops once a format is found, and null is stored when none is.
        n0.q format = null;
        for (int g = 0; g < tracks.a.size() && format == null; g++) {
            Tracks.Group group = (Tracks.Group) tracks.a.get(g);
            for (int i = 0; i < group.a && group.b.type == 2; i++) {
                if (group.e[i]) {
                    format = group.a(i);
                    break;
                }
            }
        }
        currentVideoFormat = format;
        // Only the first format seen while tracking is kept, and later ones do not overwrite it.
        if (transitionTracking && transitionVideoFormat == null) {
            transitionVideoFormat = format;
        }
    }

    public void logRenderedFrame(String reason) {
        n0.q format = currentVideoFormat;
        // When the format is unknown, the size part of the log line is left out.
        Log.d("IptvLivePlayerView", "[LIVE_SURFACE] event=" + reason
                + (format == null ? "" : " size=" + format.u + "x" + format.v));
    }

    public void reportRenderedFrame(String reason) {
        // Ending tracking stops captureVideoFormat from filling transitionVideoFormat. The current
        // player's format is then logged through the view, if one exists.
        transitionTracking = false;
        LivePlayerView view = view();
        if (view != null) {
            view.logVideoFormat(player, "firstFrame");
        }
    }

    /**
     * Stops the surface-related listeners before native fullscreen takes the surface.
     */
    public void detachSurfaceListeners() {
        player.removeListener(relay);
    }

    /**
     * Issues a prepare deferred until the view's surface existed.
     */
    public void refresh() {
        // prepare is called only while prepareIssued is false, so repeated calls do nothing once
        // it has run.
        if (!prepareIssued) {
            player.prepare();
            prepareIssued = true;
        }
    }

    /**
     * Runs when the view's surface is back after a VOD hand-off.
     */
    public void resume() {
        // Removing the relay before adding it keeps it from being registered twice when it was
        // still attached.
        player.removeListener(relay);
        player.addListener(relay);
        refresh();
    }

    public void releasePrepared() {
        // The fields are cleared before the release. The current player is never released here,
        // which covers a prepared player that swapPlayer already adopted.
        ExoPlayer prepared = preparedPlayer;
        preparedPlayer = null;
        preparedSource = null;
        handoffTarget = null;
        if (prepared != null && prepared != player) {
            releasePlayer(prepared, "prepared-discarded");
        }
    }

    @Override
    public void dispose() {
        LivePlayerView view = view();
        if (view != null) {
            // Any hand-off is rolled back before the prepared player is released and the base
            // dispose runs.
            view.rollbackHandoff(new CancellationException("Player was disposed"));
        }
        releasePrepared();
        player.removeListener(relay);
        super.dispose();
    }
}
