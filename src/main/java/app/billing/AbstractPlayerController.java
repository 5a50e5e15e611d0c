/*
 * Wraps one ExoPlayer behind a Flutter video-player instance API. The constructor builds the
 * player through a factory and attaches a subclass-supplied listener and a first-frame listener;
 * later calls cover track selection, transport controls and state snapshots. Three asynchronous
 * operations each keep at most one pending record in fields: a first-frame wait, a media-source
 * replacement and a restart seek. Their timeouts live on a main-looper Handler, and every cancel
 * path removes those callbacks and listeners before any reply. Source changes and restart reset
 * the restart seek and cancel any replacement before touching the player, while dispose also ends
 * the wait and releases the player. Static counters shared by all instances track players created,
 * active and released for lifecycle logging.
 */
package app.billing;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.common.Tracks;
import androidx.media3.common.AudioAttributes;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.gms.internal.play_billing.o0_2;

import io.flutter.view.TextureRegistry.SurfaceProducer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.seek.SeekRequest;

import app.bridge.Formatter;
import app.bridge.TypedDelegate;

import app.iptv.player.PlayerFactory;

import app.playback2.DebugFormat;
import app.media.InstanceProvider;

import libraryversion.TaggedDispatcher;

import androidx.media3.common.TrackGroup;
import n0.i0_2;
import androidx.media3.common.VideoSize;

import androidx.media3.exoplayer.SeekParameters;

public abstract class AbstractPlayerController implements VideoPlayerInstanceApi {
  public final TaggedDispatcher eventChannel;
  /**
   * Built by the subclass in createListener and removed from the player in dispose.
   */
  public BasePlayerListener listener;
  public final SurfaceProducer surfaceProducer;
  public ExoPlayer player;
  public DefaultTrackSelector trackSelector;
  public boolean mixWithOthers;
  /**
   * The one in-flight replacement. isCurrentReplacement compares against this by identity, so
   * callbacks that carry any older request are ignored.
   */
  public PlaybackRequest pendingReplacement;
  /**
   * Created first in the constructor body and, like listener, attached there and detached in
   * dispose.
   */
  public final FirstFrameWaitListener playerListener;
  /**
   * Bound to the main looper. The first-frame and restart-seek timeouts are posted here, and
   * replacement tasks are removed from it on cancel, so cancellation must use this same handler.
   */
  public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
  /**
   * Its pending flag makes restartSeek answer at once while a seek is outstanding. Its generation
   * match gates onSeekTargetMissed and recoverAfterError, so a stale generation does nothing.
   */
  public final SeekVerifier seekVerifier = new SeekVerifier();
  /**
   * The caller's result, listener and timeout of the current restart seek; cancelRestartSeek
   * clears all three together.
   */
  public SeekRequest restartSeekResult;
  public RestartSeekListener restartSeekListener;
  public Runnable restartSeekTimeout;
  /**
   * Set true by each prepare issued here, including recovery. It is false only when the
   * constructor deferred prepare and nothing has prepared since; getPlaybackState reports it.
   */
  public boolean prepareIssued;
  /**
   * At most one wait. A new waitForFirstFrame fails the old one, and completion or cancellation
   * sets this back to null.
   */
  public FirstFrameWait firstFrameWait;
  /**
   * Frame counter compared with a wait's framesAtStart. setMediaSourceNow and restart zero it, so
   * later waits need a new frame.
   */
  public long renderedFirstFrames = 0L;
  /**
   * Channel session that dispose closes and sets to null.
   */
  public PlayerRegistration registration;

  /**
   * Shared by every instance. createPlayer increments createdCount and activeCount, and
   * releasePlayer increments releasedCount and decrements activeCount; all three appear in the
   * debug lifecycle logs.
   */
  public static final AtomicInteger createdCount = new AtomicInteger();
  public static final AtomicInteger activeCount = new AtomicInteger();
  public static final AtomicInteger releasedCount = new AtomicInteger();

  /**
   * mixWithOthers comes from options.enabled and decides audio focus handling below. trackSelector
   * is taken from the factory-built player, not created here.
   */
  public AbstractPlayerController(
      TaggedDispatcher eventChannel,
      MediaItem mediaItem,
      BooleanParcelable options,
      SurfaceProducer surfaceProducer,
      PlayerFactory factory,
      boolean deferPrepare) {
    this.playerListener = new FirstFrameWaitListener(this);
    this.eventChannel = eventChannel;
    this.surfaceProducer = surfaceProducer;
    this.mixWithOthers = options.enabled;

    ExoPlayer createdPlayer = factory.createPlayer();
    this.player = createdPlayer;
    // trackSelector stays null unless the player's selector is a DefaultTrackSelector. Then the set methods
    // throw and the clear and disable methods do nothing.
    if (createdPlayer.getTrackSelector() instanceof DefaultTrackSelector) {
      ExoPlayer exoPlayer = this.player;
      this.trackSelector = (DefaultTrackSelector) exoPlayer.getTrackSelector();
    }

    player.setMediaItem(mediaItem);
    // With deferPrepare true the player holds the media item but stays idle, and prepareIssued
    // stays false until setMediaSourceNow, restart or a restart-seek recovery prepares it.
    if (!deferPrepare) {
      player.prepare();
      prepareIssued = true;
    }

    // Create the listener via the factory method.
    this.listener = createListener(player, surfaceProducer);

    // Register the callbacks.
    player.addListener(this.listener);
    // Both listeners stay attached until dispose removes them. The audio attributes that follow
    // ask the player to handle audio focus only when mixWithOthers is false.
    player.addListener(this.playerListener);

    // Apply the shared playback defaults.
    player.setAudioAttributes(new AudioAttributes(3, 0, 1, 1, 0, false, true), !this.mixWithOthers);
  }

  /**
   * Called from the base constructor, so subclass field initializers have not run yet when it
   * executes. The returned listener is attached to the player right after.
   */
  public abstract BasePlayerListener createListener(
      ExoPlayer player, SurfaceProducer surfaceProducer);

  /**
   * Validates against the player's current tracks before touching the selector. groupIndex must
   * index currentTracks.a, the group's type must be 1, and trackIndex must be below the count in
   * trackGroup.a. For example, with three groups a groupIndex of 3 throws IllegalArgumentException
   * before any parameter changes. With no DefaultTrackSelector the call throws
   * IllegalStateException.
   */
  public final void selectAudioTrack(long groupIndex, long trackIndex) {
    if (trackSelector == null) {
      throw new IllegalStateException("Cannot select audio track: track selector is null");
    }
    Tracks currentTracks = player.getCurrentTracks();
    if (groupIndex < 0 || groupIndex >= currentTracks.a.size()) {
      throw new IllegalArgumentException(
              DebugFormat.describe(groupIndex,
                      "Cannot select audio track: groupIndex ",
                      " is out of bounds (available groups: ").append(currentTracks.a.size()).append(")").toString());
    }
    Tracks.Group trackGroup = (Tracks.Group) currentTracks.a.get((int) groupIndex);
    TrackGroup groupDescriptor = trackGroup.b;
    int trackCount = trackGroup.a;

    if (groupDescriptor.type != 1) {
      throw new IllegalArgumentException(
              Formatter.formatType(trackGroup.b.type,
                      ")",
                      DebugFormat.describe(groupIndex,
                              "Cannot select audio track: group at index ",
                              " is not an audio track (type: ")));
    }
    if (trackIndex < 0 || (int) trackIndex >= trackCount) {
      throw new IllegalArgumentException(
              DebugFormat.describe(trackIndex,
                      "Cannot select audio track: trackIndex ",
                      " is out of bounds for group ").append(groupIndex).append(" (available tracks: ")
                      .append(trackCount).append(")").toString());
    }
    i0_2 trackOverride = new i0_2(groupDescriptor, (int) trackIndex);
    // New parameters start from the selector's current ones so other settings survive. Clearing
    // type-1 overrides first leaves this as the only audio override, and re-enabling type 1 undoes
    // an earlier disable.
    Parameters.Builder builder = new Parameters.Builder(trackSelector.getParameters());
    builder.clearOverridesOfType(1);
    builder.setTrackTypeDisabled(1, false);
    builder.setOverrideForType(trackOverride);
    trackSelector.setParameters(new DefaultTrackSelector.Parameters(builder));
  }

  /**
   * Same checks and override steps as selectAudioTrack but for groups of type 3, with shorter
   * error messages.
   */
  public final void selectVideoTrack(long groupIndex, long trackIndex) {
    if (trackSelector == null) {
      throw new IllegalStateException("Cannot select track: track selector is null");
    }

    Tracks currentTracks = player.getCurrentTracks();
    if (groupIndex < 0 || groupIndex >= currentTracks.a.size()) {
      throw new IllegalArgumentException("Cannot select track: groupIndex out of bounds");
    }

    Tracks.Group trackGroup = (Tracks.Group) currentTracks.a.get((int) groupIndex);
    if (trackGroup.b.type != 3) {
      throw new IllegalArgumentException("Cannot select track: wrong track type");
    }

    if (trackIndex < 0 || (int) trackIndex >= trackGroup.a) {
      throw new IllegalArgumentException("Cannot select track: trackIndex out of bounds");
    }

    i0_2 trackOverride = new i0_2(trackGroup.b, (int) trackIndex);
    Parameters.Builder builder = new Parameters.Builder(trackSelector.getParameters());
    builder.clearOverridesOfType(3);
    // Re-enabling type 3 undoes disableVideoTrack, which disables it.
    builder.setTrackTypeDisabled(3, false);
    builder.setOverrideForType(trackOverride);
    trackSelector.setParameters(new DefaultTrackSelector.Parameters(builder));
  }

  /**
   * Starting a wait fails any earlier one with the newer-wait error. The timeout is floored at 1
   * ms, so 0 or a negative value waits 1 ms. The frame count is captured first so a restart wait
   * can demand a newer frame.
   */
  public final void waitForFirstFrame(long timeoutMs, boolean restart, TypedDelegate result) {
    cancelFirstFrameWait(
        true, new IllegalStateException("A newer first-frame wait replaced the previous wait"));
    long timeout = Math.max(1L, timeoutMs);
    long framesAtStart = renderedFirstFrames;
    ExoPlayer exoPlayer = player;
    n0.q videoFormat = exoPlayer.getVideoFormat();
    // Fast path. When a first frame has already rendered and the format has positive dimensions, the
    // reply is sent at once with an elapsed time of 0. A restart always waits for a fresh frame.
    if (!restart && framesAtStart > 0L && videoFormat != null && videoFormat.u > 0 && videoFormat.v > 0) {
      result.reportFramePresented(videoFormat.u, 0L, videoFormat.v);
      return;
    }
    // The wait records the current player, the frame count and a start time. Its timeout task is
    // stored on it before posting so every cancel path can remove it.
    FirstFrameWait wait = new FirstFrameWait(
            player, framesAtStart, restart, SystemClock.elapsedRealtimeNanos(), result);
    DispatchTask timeoutRunnable = new DispatchTask(this, wait, result, 1);
    wait.timeout = timeoutRunnable;
    firstFrameWait = wait;
    mainHandler.postDelayed(timeoutRunnable, timeout);
    // Checks at once, which covers a frame whose dimensions come only from the video size. For
    // example, with one rendered frame, format u and v of 0 and a video size of 1280 by 720, the
    // fast path is skipped but this call reports 1280 by 720.
    tryCompleteFirstFrameWait();
  }

  /**
   * Clears the field before acting, so a wait started from inside the failure callback is not
   * overwritten. With complete true the delegate gets reportPlaybackFailure with the given error,
   * or a generic cancellation error if null, plus the elapsed ms. With false the wait ends with no
   * reply, as on source changes and dispose.
   */
  public final void cancelFirstFrameWait(boolean complete, IllegalStateException failure) {
    FirstFrameWait wait = firstFrameWait;
    firstFrameWait = null;
    if (wait == null) {
      return;
    }
    if (wait.timeout != null) {
      mainHandler.removeCallbacks(wait.timeout);
    }
    if (complete) {
      wait.delegate.reportPlaybackFailure(
              failure == null ? new IllegalStateException("First-frame wait was cancelled") : failure,
              elapsedMsSince(wait.startNanos));
    }
  }

  /**
   * Ignores waits started for an earlier player instance. With restart set, a first frame must
   * render after the wait began; otherwise any first frame rendered so far counts. Width and
   * height fall back per axis from the format to the video size, so a format with u=0 takes its
   * width from the size. If either is still not positive, the wait stays open until its timeout
   * fires.
   */
  public final void tryCompleteFirstFrameWait() {
    FirstFrameWait wait = firstFrameWait;
    if (wait == null || wait.player != player) {
      return;
    }
    // With restart and framesAtStart 2, the count must reach 3. Without restart, any count above 0
    // is enough.
    boolean progressReady =
            wait.restart ? renderedFirstFrames > wait.framesAtStart : renderedFirstFrames > 0L;
    if (!progressReady) {
      return;
    }

    ExoPlayer exoPlayer = player;
    n0.q videoFormat = exoPlayer.getVideoFormat();
    VideoSize videoSize = exoPlayer.getVideoSize();
    int width = videoFormat == null || videoFormat.u <= 0 ? videoSize.width : videoFormat.u;
    int height = videoFormat == null || videoFormat.v <= 0 ? videoSize.height : videoFormat.v;
    if (width <= 0 || height <= 0) {
      return;
    }

    // The field is cleared and the timeout removed before the reply, so the timeout no longer runs
    // for this wait and a wait started inside the callback survives.
    firstFrameWait = null;
    if (wait.timeout != null) {
      mainHandler.removeCallbacks(wait.timeout);
    }
    // Argument order is width, elapsed ms, height, as in the fast path.
    wait.delegate.reportFramePresented(width, elapsedMsSince(wait.startNanos), height);
  }

  /**
   * Integer division truncates and negatives clamp to 0, so 2,500,000 ns elapsed gives 2 ms.
   */
  public static long elapsedMsSince(long startNanos) {
    return Math.max(0L, (SystemClock.elapsedRealtimeNanos() - startNanos) / 1_000_000L);
  }

  /**
   * A live-exclusive replacement with a 10,000 ms timeout that starts with playWhenReady true.
   * onPlaybackFailed stops the player when such a request fails with a TimeoutException.
   */
  public void setLiveSource(MediaSource mediaItem, PlaybackStateCallback result) {
    startReplacement(mediaItem, result, false, 10_000L, "live-exclusive");
  }

  /**
   * Order matters. Any restart seek is rejected, the first-frame wait is dropped without a
   * callback, and the frame count is reset so the next wait needs a fresh frame. The pending
   * replacement then fails with a cancellation error.
   */
  public final void setMediaSourceNow(MediaSource mediaItem) {
    resetRestartSeek();
    cancelFirstFrameWait(
        false,
        null);
    renderedFirstFrames = 0L;
    cancelReplacement();
    ExoPlayer exoPlayer = player;
    List list = Collections.singletonList(mediaItem);
    // resetPosition true starts the new source from its default position rather than the old one.
    // prepare and play follow right away with no wait for a frame.
    exoPlayer.setMediaSources(list, true);
    player.prepare();
    prepareIssued = true;
    ((ExoPlayer) player).play();
  }

  /**
   * Replies as soon as the switch is issued, not when playback starts; any throwable from the
   * switch goes to onError instead.
   */
  public void setSourceAndReply(MediaSource mediaItem, PlaybackStateCallback result) {
    try {
      setMediaSourceNow(mediaItem);
      result.onPlaybackUpdate(false, false, 0, 0, 0, 0, 0, 0, 0, 0);
    } catch (Throwable err) {
      result.onError(err, false);
    }
  }

  /**
   * Resets any restart seek and fails any earlier replacement first. The target player is captured
   * so later checks can tell whether it was replaced. Play-when-ready is kept from the player only
   * when preservePlayWhenReady is set, and is true otherwise. The request is stored as pending
   * before its listener and tasks are built, and issue runs at once on the calling thread, so
   * anything it triggers already sees the request as current. The first-frame wait is left
   * untouched.
   */
  public final void startReplacement(
      MediaSource mediaItem,
      PlaybackStateCallback result,
      boolean preservePlayWhenReady,
      long timeoutMs,
      String replacementKind) {
    resetRestartSeek();
    cancelReplacement();
    ExoPlayer target = player;
    boolean playWhenReady = preservePlayWhenReady ? target.getPlayWhenReady() : true;
    PlaybackRequest request =
        new PlaybackRequest(
            target,
            mediaItem.getMediaItem(),
            result,
            playWhenReady,
            replacementKind,
            SystemClock.elapsedRealtimeNanos());
    pendingReplacement = request;
    FirstFrameListener listener = new FirstFrameListener(this, request, target);
    request.firstFrameListener = listener;
    ExoPlayer exoPlayer = target;
    exoPlayer.addListener(listener);
    request.dispatch = new DispatchTask(this, request, replacementKind, 0);
    request.issue = new IssuePlaybackTask(this, request, exoPlayer, mediaItem, playWhenReady, timeoutMs);
    request.issue.run();
  }

  /**
   * Fails the pending replacement, if any, with a cancellation error. setMediaSourceNow,
   * startReplacement and restart call it before changing the player.
   */
  public void cancelReplacement() {
    cancelReplacementWith(
        true,
        new IllegalStateException("Media-source replacement was cancelled"));
  }

  /**
   * The field is cleared before teardown, so reentrant calls find nothing. The first-frame
   * listener is removed from the request's captured player, which may differ from the current one,
   * and both tasks are removed from mainHandler. Only with complete true does the caller hear of
   * it, logged as superseded; false is used when the caller reports its own error or when
   * disposing.
   */
  public final void cancelReplacementWith(boolean complete, IllegalStateException failure) {
    PlaybackRequest request = pendingReplacement;
    pendingReplacement = null;
    if (request == null) {
      return;
    }
    if (request.firstFrameListener != null) {
      request.player.removeListener(request.firstFrameListener);
    }
    if (request.dispatch != null) {
      mainHandler.removeCallbacks(request.dispatch);
    }
    if (request.issue != null) {
      mainHandler.removeCallbacks(request.issue);
    }
    if (complete) {
      IllegalStateException error =
              failure == null
                      ? new IllegalStateException("Media-source replacement was cancelled")
                      : failure;
      logReplacement(request, "superseded", "reason=latest-intent", null);
      request.listener.onError(error, false);
    }
  }

  /**
   * True only while the request is still pending and the player it targeted is still the
   * controller's current player.
   */
  public final boolean isCurrentReplacement(PlaybackRequest request) {
    return pendingReplacement == request && request.player == player;
  }

  /**
   * Stale requests are ignored. A current one is torn down silently so the caller receives this
   * error exactly once, after a warning log. A live-exclusive request that timed out also stops
   * its player.
   */
  public final void onPlaybackFailed(PlaybackRequest request, Throwable error) {
    if (!isCurrentReplacement(request)) {
      return;
    }
    cancelReplacementWith(false,
            null);
    if ("live-exclusive".equals(request.kind)
        && error instanceof TimeoutException) {
      request.player.stop();
    }
    logReplacement(
        request,
        "failed",
        null,
        error);
    request.listener.onError(error, false);
  }

  /**
   * Order: the restart seek is reset, which rejects a pending seek's result. The replacement and
   * first-frame wait then end without replies, and the listeners are removed. The player is
   * released last, followed by the channel registration.
   */
  public void dispose() {
    resetRestartSeek();
    cancelReplacementWith(
        false,
        null);
    cancelFirstFrameWait(
        false,
        null);
    player.removeListener(listener);
    player.removeListener(playerListener);

    // releasePlayer updates the shared counters even if release throws, and logs owner dispose.
    releasePlayer(player,  "dispose");

    // Close the pending channel session, if any, now that the player is released.
    PlayerRegistration pending = registration;
    if (pending != null) {
      pending.plugin.directSurface.releaseGeneration(
          pending.playerId, "player-disposed");
      VideoPlayerInstanceApiSetup.setUp(
          pending.messenger,
          null,
          pending.channelSuffix);
      pending.channel.setMethodCallHandler(null);
      registration = null;
    }
  }

  /**
   * Builds one line that starts with the kind and event, then adds the player's identity hash
   * code, the ms since the request began and, when given, the details after a space. Logs at debug
   * level without an error and at warning level with one.
   */
  public static void logReplacement(PlaybackRequest request, String event, String details , Throwable error) {
    StringBuilder builder = new StringBuilder("[SOURCE_REPLACEMENT] kind=");
    Formatter.append(builder, request.kind, " event=", event, " player=");
    String message = builder
            .append(System.identityHashCode(request.player))
            .append(" totalMs=")
            .append(elapsedMsSince(request.startNanos))
            .append(details == null ? "" : " ".concat(details))
            .toString();
    if (error == null) {
      Log.d("IptvPlayerLifecycle", message);
    } else {
      Log.w("IptvPlayerLifecycle", message, error);
    }
  }

  /**
   * Builds a player whose track selector is a DefaultTrackSelector, so a controller holding it
   * gets a non-null trackSelector. Buffer values are checked pairwise before the load control is
   * built: 250 and 1250 are at least 0, 5,000 is at least both, and 15,000 is at least 5,000.
   * These match the values passed to the constructor, so change both together. Each built player
   * bumps the created and active counters.
   */
  public static ExoPlayer createPlayer(Context context, VideoAsset asset) {
    DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
    ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
    o0_2.w(!builder.buildCalled);
    builder.trackSelectorSupplier = new InstanceProvider(1, trackSelector);
    HashMap priorities = new HashMap();
    priorities.put(v0.i_2.c.a, 144_179_200);

    DefaultLoadControl.assertGreaterOrEqual(250, 0, "bufferForPlaybackMs", "0");
    DefaultLoadControl.assertGreaterOrEqual(1250, 0, "bufferForPlaybackAfterRebufferMs", "0");
    DefaultLoadControl.assertGreaterOrEqual(5_000, 250, "minBufferMs", "bufferForPlaybackMs");
    DefaultLoadControl.assertGreaterOrEqual(5_000, 1250, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
    DefaultLoadControl.assertGreaterOrEqual(15_000, 5_000, "maxBufferMs", "minBufferMs");

    DefaultLoadControl loadControl = new DefaultLoadControl(
            new O0.e_2(),
            5000,
            5000,
            15000,
            15000,
            250,
            250,
            1250,
            1250,
            true,
            priorities);
    o0_2.w(!builder.buildCalled);
    builder.loadControlSupplier = new InstanceProvider(2, loadControl);

    MediaSource.Factory mediaSourceFactory =
            asset.createDataSourceFactory(context);
    o0_2.w(!builder.buildCalled);
    builder.mediaSourceFactorySupplier = new InstanceProvider(3, mediaSourceFactory);
    ExoPlayer player =
            builder.build();
    int created = createdCount.incrementAndGet();
    int active = activeCount.incrementAndGet();
    if (Log.isLoggable("IptvPlayerLifecycle", Log.DEBUG)) {
      Log.d("IptvPlayerLifecycle", DebugFormat.describeCounts("[PLAYER_LIFECYCLE] event=create owner=configured created=",
              created,
              " active=",
              active,
              " released=")
              .append(releasedCount.get()).toString());
    }
    return player;
  }

  /**
   * The counters update in finally, so a release that throws still counts. The logged active value
   * is floored at 0.
   */
  public static void releasePlayer(ExoPlayer target,  String owner) {
    try {
      target.release();
    } finally {
      int released = releasedCount.incrementAndGet();
      int active = Math.max(0, activeCount.decrementAndGet());
      if (Log.isLoggable("IptvPlayerLifecycle", Log.DEBUG)) {
        Log.d(
                "IptvPlayerLifecycle",
                "[PLAYER_LIFECYCLE] event=release owner="
                        + owner
                        + " created="
                        + createdCount.get()
                        + " active="
                        + active
                        + " released="
                        + released);
      }
    }
  }

  /**
   * No-op without a selector. Removing type-1 overrides and re-enabling type 1 returns the audio
   * choice to the selector.
   */
  public final void clearAudioOverride() {
    if (trackSelector == null) {
      return;
    }
    Parameters.Builder builder = new Parameters.Builder(trackSelector.getParameters());
    builder.clearOverridesOfType(1);
    builder.setTrackTypeDisabled(1, false);
    trackSelector.setParameters(new DefaultTrackSelector.Parameters(builder));
  }

  /**
   * Also drops any type-3 override; selectVideoTrack re-enables the type.
   */
  public final void disableVideoTrack() {
    if (trackSelector != null) {
      Parameters.Builder builder = new Parameters.Builder(trackSelector.getParameters());
      builder.clearOverridesOfType(3);
      builder.setTrackTypeDisabled(3, true);
      trackSelector.setParameters(new DefaultTrackSelector.Parameters(builder));
    }
  }

  /**
   * Same cleanup as setMediaSourceNow but keeps the current media. stop followed by prepare
   * reloads it before play.
   */
  public final void restart() {
    resetRestartSeek();
    cancelFirstFrameWait(false, null);
    renderedFirstFrames = 0L;
    cancelReplacement();
    player.stop();
    player.prepare();
    prepareIssued = true;
    ((ExoPlayer) player).play();
  }

  /**
   * While a seek is pending the call completes at once without starting another. An unseekable
   * timeline or a missing media item rejects with a code. Otherwise the verifier records position
   * and duration and supplies a target, and no target completes at once. A real seek quietly
   * cancels the previous one and stores the caller's result. It captures play-when-ready and the
   * current position for restoring, then wires a listener and a 1,200 ms check that share the
   * decoderRestarted flag.
   */
  public final void restartSeek(long positionMs, boolean fallbackAvailable, SeekRequest result) {
    if (seekVerifier.pending) {
      result.complete();
      return;
    }
    if (!((ExoPlayer) player).isCurrentMediaItemSeekable()) {
      result.reject("timeline_unseekable", "Current Media3 timeline is not seekable");
      return;
    }
    if (((ExoPlayer) player).getCurrentMediaItem() == null) {
      result.reject("no_media_item", "Current player has no media item");
      return;
    }
    long duration = player.getDuration();
    // The time-unset sentinel counts as 0 and other negatives clamp to 0, so 60,000 stays 60,000
    // and -5 becomes 0.
    seekVerifier.record(positionMs, duration == -9223372036854775807L ? 0L : Math.max(0L, duration));
    SeekTarget target = seekVerifier.nextTarget();
    if (target == null) {
      result.complete();
      return;
    }
    cancelRestartSeek(false, null);
    restartSeekResult = result;
    ExoPlayer exoPlayer = player;
    boolean wasPlaying = exoPlayer.getPlayWhenReady();
    long currentPositionMs = Math.max(0L, exoPlayer.getCurrentPosition());
    // target.startMs serves as the generation that onSeekTargetMissed and recoverAfterError match
    // against the verifier, so results from an older seek are dropped.
    long generation = target.startMs;
    long targetPosition = target.targetMs;
    // Shared between the timeout check and the listener.
    AtomicBoolean decoderRestarted = new AtomicBoolean(false);

    RestartSeekRestoreTask restoreTask =
            new RestartSeekRestoreTask(
                    this, exoPlayer, generation, currentPositionMs, wasPlaying);

    DecoderRestartTask decoderRestart =
            new DecoderRestartTask(
                    this, exoPlayer, generation, targetPosition, wasPlaying, restoreTask, currentPositionMs);
    SeekCheckRunnable timeoutRunnable =
            new SeekCheckRunnable(
                    this,
                    exoPlayer,
                    generation,
                    fallbackAvailable,
                    targetPosition,
                    currentPositionMs,
                    wasPlaying,
                    decoderRestarted,
                            decoderRestart);
    restartSeekListener =
            new RestartSeekListener(
                    this,
                    exoPlayer,
                    generation,
                    targetPosition,
                    currentPositionMs,
                    fallbackAvailable,
                    wasPlaying,
                    decoderRestarted,
                    timeoutRunnable,
                            decoderRestart);
    exoPlayer.addListener(restartSeekListener);
    try {
      // EXACT asks Media3 to land on the requested position instead of a nearby sync point. The
      // timeout is stored before posting so cancelRestartSeek can remove it, and posted before
      // seekTo so the check is armed when the seek starts.
      exoPlayer.setSeekParameters(SeekParameters.EXACT);
      restartSeekTimeout = timeoutRunnable;
      mainHandler.postDelayed(timeoutRunnable, 1_200L);
      exoPlayer.seekTo(targetPosition);
      exoPlayer.setPlayWhenReady(wasPlaying);
    } catch (Throwable err) {
      // A throw during setup is a target miss with no restore when a fallback is available, and
      // a full recovery otherwise.
      if (fallbackAvailable) {
        onSeekTargetMissed(
                generation, targetPosition, Math.max(0L, exoPlayer.getCurrentPosition()), exoPlayer, currentPositionMs, wasPlaying, true);
      } else {
        recoverAfterError(
                generation, err, exoPlayer, currentPositionMs, wasPlaying);
      }
    }
  }

  /**
   * Reads pending before resetting, so the outstanding result is rejected with the source-changed
   * error only when a seek was in progress.
   */
  public final void resetRestartSeek() {
    boolean wasPending = seekVerifier.pending;
    seekVerifier.reset();
    cancelRestartSeek(wasPending, new IllegalStateException("Playback source changed during restart seek"));
  }

  /**
   * Each field is cleared before acting. The listener comes off the current player and the timeout
   * off mainHandler. The result fails only when reject is true, with a generic error if none is
   * given.
   */
  public final void cancelRestartSeek(boolean reject, IllegalStateException error) {
    SeekRequest result;
    RestartSeekListener seekListener = restartSeekListener;
    restartSeekListener = null;
    if (seekListener != null) {
      player.removeListener(seekListener);
    }
    Runnable timeout = restartSeekTimeout;
    restartSeekTimeout = null;
    if (timeout != null) {
      mainHandler.removeCallbacks(timeout);
    }
    result = restartSeekResult;
    restartSeekResult = null;
    if (reject && result != null) {
      result.fail(error == null ? new IllegalStateException("Restart seek was cancelled") : error);
    }
  }

  /**
   * Acts only for the current generation, and reads the result before cancelRestartSeek clears it.
   * Unless unsupported, playback returns to the original position with the saved play-when-ready,
   * but only on a player that is still current and has a media item; restore errors are only
   * logged. The caller then gets a success with status target_not_reached and applied false, not a
   * failure.
   */
  public final void onSeekTargetMissed(
          long generation,
          long requestedPositionMs,
          long actualPositionMs,
          ExoPlayer activePlayer,
          long originalPositionMs,
          boolean playWhenReady,
          boolean unsupported) {
    if (seekVerifier.matches(generation)) {
      SeekRequest result = restartSeekResult;
      cancelRestartSeek(false, null);
      Log.w(
          "IptvPlayerLifecycle",
          "Restart-seek target not reached requestedMs=" + requestedPositionMs
                  + " actualMs=" + actualPositionMs);
      if (!unsupported) {
        try {
          if (activePlayer == player && ((ExoPlayer) activePlayer).getCurrentMediaItem() != null) {
            long restoredPositionMs = Math.max(0L, originalPositionMs);
            activePlayer.seekTo(restoredPositionMs);
            activePlayer.setPlayWhenReady(playWhenReady);
          }
        } catch (Throwable err) {
          Log.w("IptvPlayerLifecycle", "Unable to restore playback after target miss", err);
        }
      }
      if (result != null) {
        Map payload = new LinkedHashMap();
        payload.put("status", "target_not_reached");
        payload.put("applied", false);
        payload.put("targetNotReached", true);
        payload.put("requestedPositionMs", requestedPositionMs);
        payload.put("actualPositionMs", actualPositionMs);
        payload.put(
            "message", "Media3 did not verify a rendered frame at the requested seek target");
        result.handler.success(payload);
      }
    }
  }

  /**
   * Acts only for the current generation. Recovery stops, seeks to the original position, prepares
   * and restores play-when-ready on a still-current player. A recovery error is added as
   * suppressed to the original error, which then fails the result.
   */
  public final void recoverAfterError(
      long generation,
      Throwable error,
      ExoPlayer activePlayer,
      long originalPositionMs,
      boolean playWhenReady) {
    if (seekVerifier.matches(generation)) {
      SeekRequest result = restartSeekResult;
      cancelRestartSeek(false, null);
      try {
        if (activePlayer == player && ((ExoPlayer) activePlayer).getCurrentMediaItem() != null) {
          activePlayer.stop();
          long restoredPositionMs = Math.max(0L, originalPositionMs);
          activePlayer.seekTo(restoredPositionMs);
          activePlayer.prepare();
          activePlayer.setPlayWhenReady(playWhenReady);
          prepareIssued = true;
        }
      } catch (Throwable recoveryError) {
        error.addSuppressed(recoveryError);
      }
      if (result != null) {
        result.fail(error);
      }
    }
  }

  /**
   * Flattens every group of the given type into one map per track, with id groupIndex_trackIndex,
   * so group 2 track 0 gives "2_0". language and label are omitted when null, and bitrate and
   * channelCount when -1; selected and supported are always present.
   */
  public final ArrayList getTracks(int type) {
    ArrayList tracks = new ArrayList();
    Tracks currentTracks = player.getCurrentTracks();
    for (int groupIndex = 0; groupIndex < currentTracks.a.size(); groupIndex++) {
      Tracks.Group group = (Tracks.Group) currentTracks.a.get(groupIndex);
      if (group.b.type == type) {
        for (int trackIndex = 0; trackIndex < group.a; trackIndex++) {
          n0.q format = group.a(trackIndex);
          Map map = new LinkedHashMap();
          map.put("id", groupIndex + "_" + trackIndex);
          map.put("groupIndex", groupIndex);
          map.put("trackIndex", trackIndex);
          if (format.d != null) {
            map.put("language", format.d);
          }
          if (format.b != null) {
            map.put("label", format.b);
          }
          map.put("selected", group.e[trackIndex]);
          map.put("supported", group.b(trackIndex, false));
          if (format.j != -1) {
            map.put("bitrate", format.j);
          }
          if (format.F != -1) {
            map.put("channelCount", format.F);
          }
          tracks.add(map);
        }
      }
    }
    return tracks;
  }

  public final void setLooping(boolean looping) {
    // Repeat mode 2 when looping, 0 otherwise.
    player.setRepeatMode(looping ? 2 : 0);
  }

  public final void setVolume(double volume) {
    // Clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
    player.setVolume((float) Math.max(0.0d, Math.min(1.0d, volume)));
  }

  public final void setPlaybackSpeed(double speed) {
    // Not clamped; the double is narrowed to float.
    player.setPlaybackParameters(new PlaybackParameters((float) speed));
  }

  public final void play() {
    player.play();
  }

  public final void pause() {
    player.pause();
  }

  public final void seekTo(long positionMs) {
    player.seekTo(positionMs);
  }

  public final long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  public final long getBufferedPosition() {
    return player.getBufferedPosition();
  }

  /**
   * Same walk as getTracks for type 1, but typed. Each -1 among format.j, format.G and format.F
   * becomes null, and other values widen to Long.
   */
  public final AudioTrackList getAudioTracks() {
    ArrayList audioTracks = new ArrayList();
    Tracks currentTracks = player.getCurrentTracks();
    for (int groupIndex = 0; groupIndex < currentTracks.a.size(); groupIndex++) {
      Tracks.Group group = (Tracks.Group) currentTracks.a.get(groupIndex);
      if (group.b.type == 1) {
        for (int trackIndex = 0; trackIndex < group.a; trackIndex++) {
          n0.q format = group.a(trackIndex);
          audioTracks.add(
              new ExoPlayerAudioTrackData(
                  groupIndex,
                  trackIndex,
                  format.b,
                  format.d,
                  group.e[trackIndex],
                  format.j != -1 ? (Long) (long) format.j : null,
                  format.G != -1 ? (Long) (long) format.G : null,
                  format.F != -1 ? (Long) (long) format.F : null,
                  format.k));
        }
      }
    }
    return new AudioTrackList(audioTracks);
  }

  /**
   * Snapshot in fixed key order. Playback states 2, 3 and 4 map to buffering, ready and ended, and
   * anything else maps to idle. Positions clamp at 0, and the ready flags only test for a
   * non-empty timeline, non-empty tracks and a non-null video format.
   */
  public final LinkedHashMap getPlaybackState() {
    LinkedHashMap state = new LinkedHashMap();
    int playbackState = player.getPlaybackState();
    state.put(
        "playbackState",
        playbackState == 2
            ? "buffering"
            : playbackState == 3
            ? "ready"
            : playbackState == 4
            ? "ended"
            : "idle");
    state.put("isLoading", player.isLoading());
    state.put("prepareIssued", prepareIssued);
    state.put("timelineReady", !player.getCurrentTimeline().isEmpty());
    state.put("tracksReady", !player.getCurrentTracks().a.isEmpty());
    ExoPlayer exoPlayer = player;
    state.put("videoFormatReady", exoPlayer.getVideoFormat() != null);
    state.put("currentPositionMs", Math.max(0L, player.getCurrentPosition()));
    state.put("bufferedPositionMs", Math.max(0L, player.getBufferedPosition()));
    ExoPlayer errorSource = player;
    state.put(
        "hasError", errorSource.getPlayerError() != null);
    return state;
  }
}
