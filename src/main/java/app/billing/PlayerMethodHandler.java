/*
 * Routes method calls arriving on one player's channel to that player's controller and to the
 * plugin's shared direct-video surface. Every call is refused with an error while the plugin has
 * no bindings. Otherwise the method name is mapped to an action number, and a second switch runs
 * the matching branch. Most branches reply at once, but the restart-seek, first-frame wait and
 * source replacement branches hand the Result to a request or callback object, so their reply
 * comes later. Argument errors and other exceptions thrown during dispatch become error replies on
 * the channel instead of propagating.
 */
package app.billing;

import app.iptv.player.DirectVideoSurface;
import app.iptv.player.LivePlaybackSession;
import app.iptv.player.SurfaceBounds;
import androidx.media3.exoplayer.source.MediaSource;
import app.bridge.TypedDelegate;
import io.flutter.plugin.common.MethodChannel.Result;
import app.seek.SeekRequest;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import app.reply.ReplyCallback;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the method calls on one player's reuse channel: owner is the plugin, arg the player's
 * controller, and playerId the player's id, which also serves as its surface generation.
 */
public final class PlayerMethodHandler implements MethodCallHandler {
    /**
     * Held as Object but cast to VideoPlayerPlugin on every call, so it must be that type or each
     * call fails before the try block.
     */
    public final Object owner;
    /**
     * Cast to AbstractPlayerController on every call; some branches also test whether it is a
     * LivePlaybackSession.
     */
    public final Object arg;
    /**
     * Used both to pick this player's controller calls and as the generation key for the shared
     * direct surface.
     */
    public final long playerId;

    /**
     * Takes the id first and leaves owner and arg untyped; the typed constructor at the end stores
     * the same three fields.
     */
    public PlayerMethodHandler(long playerId, Object owner, Object arg) {
        this.owner = owner;
        this.arg = arg;
        this.playerId = playerId;
    }

    /**
     * The casts and the directSurface read run before the detached check and outside the try, so
     * only failures inside the dispatch become error replies.
     */
    @Override
    public void onMethodCall(MethodCall channelBinding, Result pluginResult) {
        final VideoPlayerPlugin videoPlayerPlugin = (VideoPlayerPlugin) this.owner;
        AbstractPlayerController abstractPlayerController = (AbstractPlayerController) this.arg;
        final DirectVideoSurface directVideoSurface = videoPlayerPlugin.directSurface;
        // Checked before dispatch because the source replacement branch reads the application
        // context through pluginBindings.
        if (videoPlayerPlugin.pluginBindings == null) {
            pluginResult.error("player_unavailable", "Video player plugin is detached", null);
            return;
        }
        try {
            final String method = (String) channelBinding.method;
            // A method name that matches no case leaves action at -1, which falls to the default
            // branch and answers notImplemented.
            int action = -1;
            switch (method) {
                case "setResizeMode":
                    action = 9;
                    break;
                case "replaceDataSource":
                    action = 14;
                    break;
                case "setPlaybackVolume":
                    action = 3;
                    break;
                case "setPlaybackLooping":
                    action = 4;
                    break;
                case "attachDirectSurface":
                    action = 0;
                    break;
                case "detachDirectSurface":
                    action = 2;
                    break;
                case "cancelFirstFrameWait":
                    action = 13;
                    break;
                case "disableSubtitles":
                    action = 22;
                    break;
                case "pauseCurrentSource":
                    action = 6;
                    break;
                case "getSeekCapabilities":
                    action = 10;
                    break;
                case "getDirectSurfaceState":
                    action = 1;
                    break;
                case "playCurrentSource":
                    action = 5;
                    break;
                case "cancelDataSourceReplacement":
                    action = 15;
                    break;
                case "seekCurrentSource":
                    action = 7;
                    break;
                case "clearAudioTrackSelection":
                    action = 19;
                    break;
                case "getStartupProgress":
                    action = 16;
                    break;
                case "waitForFirstFrame":
                    action = 12;
                    break;
                case "retryCurrentSource":
                    action = 8;
                    break;
                case "getAudioTracks":
                    action = 17;
                    break;
                case "selectAudioTrack":
                    action = 18;
                    break;
                case "getSubtitleTracks":
                    action = 20;
                    break;
                case "restartSeekTo":
                    action = 11;
                    break;
                case "selectSubtitleTrack":
                    action = 21;
                    break;
            }
            // The player id is also the surface generation. Attach, state and detach
            // are all keyed on it.
            switch (action) {
                case 0: {
                    // A controller that is not a LivePlaybackSession cannot use the direct
                    // surface, so the reply steers Dart to the platform-view path without touching
                    // the surface.
                    if (!(abstractPlayerController instanceof LivePlaybackSession)) {
                        Map<String, Object> result = new LinkedHashMap<>();
                        result.put("attached", Boolean.FALSE);
                        result.put("path", "platform-view-fallback");
                        result.put("reason", "player-not-platform-view-backed");
                        pluginResult.success(result);
                        return;
                    } else {
                        LivePlaybackSession livePlaybackSession = (LivePlaybackSession) abstractPlayerController;
                        // While handed off, the reply reports attached true without calling
                        // attach, because another owner already holds the surface.
                        if (livePlaybackSession.handedOff) {
                            Map<String, Object> result = new LinkedHashMap<>();
                            result.put("attached", Boolean.TRUE);
                            result.put("path", "external-surface-handoff");
                            result.put("reason", "native-fullscreen-owns-surface");
                            pluginResult.success(result);
                            return;
                        } else if (!livePlaybackSession.supportsDirectSurface()) {
                            Map<String, Object> result = new LinkedHashMap<>();
                            result.put("attached", Boolean.FALSE);
                            result.put("path", "platform-view-fallback");
                            result.put("reason", "player-not-direct-surface-eligible");
                            pluginResult.success(result);
                            return;
                        } else {
                            final String surfaceRole = VideoPlayerPlugin.requireString(channelBinding, "surfaceRole");
                            final double pixelRatio = VideoPlayerPlugin.requireDouble(channelBinding, "devicePixelRatio");
                            // Zero or a negative ratio would collapse or flip every converted
                            // coordinate; the IllegalArgumentException is caught below and
                            // answered as invalid_arguments.
                            if (pixelRatio <= 0.0) {
                                throw new IllegalArgumentException("devicePixelRatio must be positive");
                            }
                            // Logical coordinates from Dart are converted to physical pixels.
                            boolean attach = videoPlayerPlugin.directSurface.attach(playerId, livePlaybackSession, new SurfaceBounds(VideoPlayerPlugin.requirePhysicalPixels(channelBinding, "left", pixelRatio), VideoPlayerPlugin.requirePhysicalPixels(channelBinding, "top", pixelRatio), Math.max(1, VideoPlayerPlugin.requirePhysicalPixels(channelBinding, "width", pixelRatio)), Math.max(1, VideoPlayerPlugin.requirePhysicalPixels(channelBinding, "height", pixelRatio)), (float) Math.max(0.0d, VideoPlayerPlugin.requireDouble(channelBinding, "cornerRadius") * pixelRatio), Math.max(1, VideoPlayerPlugin.requirePhysicalPixels(channelBinding, "flutterViewWidth", pixelRatio)), Math.max(1, VideoPlayerPlugin.requirePhysicalPixels(channelBinding, "flutterViewHeight", pixelRatio))), surfaceRole);
                            Map<String, Object> result = new LinkedHashMap<>();
                            result.put("attached", Boolean.valueOf(attach));
                            // A false result from attach still succeeds on the channel, telling
                            // Dart to fall back to the platform view.
                            result.put("path", attach ? "activity-direct-surfaceview" : "platform-view-fallback");
                            result.put("reason", !attach ? "activity-unavailable-or-not-tv" : "attached");
                            pluginResult.success(result);
                            return;
                        }
                    }
                }
                case 1: {
                    Map<String, Object> state = new LinkedHashMap<>();
                    // Reports true only when a view exists and its active generation is this
                    // player's id, so a surface held by another player reads as not attached here.
                    state.put("attached", Boolean.valueOf(directVideoSurface.view != null && directVideoSurface.activeGeneration == playerId));
                    state.put("role", directVideoSurface.roleOf(playerId));
                    pluginResult.success(state);
                    return;
                }
                case 2:
                    // Releases only this player's generation; the reason string is passed through
                    // to releaseGeneration.
                    directVideoSurface.releaseGeneration(playerId, "dart-surface-detached");
                    pluginResult.success(null);
                    return;
                case 3: {
                    final Object volume = channelBinding.argument("volume");
                    // A missing or non-numeric volume is answered as an error here instead of
                    // throwing.
                    if (!(volume instanceof Number)) {
                        pluginResult.error("invalid_argument", "volume must be numeric", null);
                        return;
                    }
                    // Clamps to the 0.0 to 1.0 range: 1.7 becomes 1.0 and -0.2 becomes 0.0.
                    float clampedVolume = (float) Math.max(0.0d, Math.min(1.0d, ((Number) volume).doubleValue()));
                    ((ExoPlayer) abstractPlayerController.player).setVolume(clampedVolume);
                    pluginResult.success(null);
                    return;
                }
                case 4: {
                    // A missing or non-boolean looping argument counts as false.
                    boolean looping = Boolean.TRUE.equals(channelBinding.argument("looping"));
                    ExoPlayer player = abstractPlayerController.player;
                    // Uses the ExoPlayer repeat mode values, with 0 meaning off and 2 repeating
                    // all.
                    int repeatMode = !looping ? 0 : 2;
                    ((ExoPlayer) player).setRepeatMode(repeatMode);
                    pluginResult.success(null);
                    return;
                }
                case 5:
                    ((ExoPlayer) abstractPlayerController.player).play();
                    pluginResult.success(null);
                    return;
                case 6:
                    ((ExoPlayer) abstractPlayerController.player).pause();
                    pluginResult.success(null);
                    return;
                case 7: {
                    // Seeks directly on the player, unlike restartSeekTo, which goes through the
                    // controller and replies later.
                    long positionMs = VideoPlayerPlugin.requireLong(channelBinding, "positionMs");
                    abstractPlayerController.player.seekTo(positionMs);
                    pluginResult.success(null);
                    return;
                }
                case 8:
                    abstractPlayerController.restart();
                    pluginResult.success(null);
                    return;
                case 9:
                    // Controllers without zoom support still get a success reply. Any mode other
                    // than exactly "zoom" turns zoom off.
                    if (abstractPlayerController instanceof LivePlaybackSession) {
                        ((LivePlaybackSession) abstractPlayerController).setZoomEnabled("zoom".equals(VideoPlayerPlugin.requireString(channelBinding, "mode")));
                    }
                    pluginResult.success(null);
                    return;
                case 10: {
                    Map<String, Object> capabilities = new LinkedHashMap<>();
                    // The timeline counts as ready only when a media item is loaded and its
                    // timeline is non-empty.
                    capabilities.put("timelineReady", Boolean.valueOf(((ExoPlayer) abstractPlayerController.player).getCurrentMediaItem() != null && !((ExoPlayer) abstractPlayerController.player).getCurrentTimeline().isEmpty()));
                    capabilities.put("seekable", Boolean.valueOf(((ExoPlayer) abstractPlayerController.player).isCurrentMediaItemSeekable()));
                    pluginResult.success(capabilities);
                    return;
                }
                case 11: {
                    long positionMs = VideoPlayerPlugin.requireLong(channelBinding, "positionMs");
                    // There is no success call here; the SeekRequest carries pluginResult and the
                    // position. A missing fallback flag counts as false.
                    abstractPlayerController.restartSeek(positionMs, Boolean.TRUE.equals(channelBinding.argument("sourceReplacementFallbackAvailable")), new SeekRequest(positionMs, pluginResult, 1));
                    return;
                }
                case 12:
                    // The reply is deferred to the TypedDelegate wrapping pluginResult. A missing
                    // requireNewFrame counts as false.
                    abstractPlayerController.waitForFirstFrame(VideoPlayerPlugin.requireLong(channelBinding, "timeoutMs"), Boolean.TRUE.equals(channelBinding.argument("requireNewFrame")), new TypedDelegate(2, pluginResult));
                    return;
                case 13:
                    // Cancels any pending wait with an IllegalStateException, then answers this
                    // call with success straight away.
                    abstractPlayerController.cancelFirstFrameWait(true, new IllegalStateException("First-frame wait was cancelled"));
                    pluginResult.success(null);
                    return;
                case 14: {
                    String uri = VideoPlayerPlugin.requireString(channelBinding, "uri");
                    String formatHint = (String) channelBinding.argument("formatHint");
                    String transitionMode = (String) channelBinding.argument("transitionMode");
                    Map httpHeaders = VideoPlayerPlugin.getHttpHeaders(channelBinding);
                    int formatType;
                    // A missing hint selects type 1. Otherwise the hint is trimmed and
                    // lower-cased, so " HLS " gives 4, "dash" gives 3 and "ss" gives 2. Any other
                    // text also falls back to 1.
                    if (formatHint == null) {
                        formatType = 1;
                    } else {
                        switch (formatHint.trim().toLowerCase(Locale.US)) {
                            case "dash":
                                formatType = 3;
                                break;
                            case "ss":
                                formatType = 2;
                                break;
                            case "hls":
                                formatType = 4;
                                break;
                            default:
                                formatType = 1;
                                break;
                        }
                    }
                    // The media source is built from the VideoAsset inside the returned
                    // VideoSource, using the application context from the plugin bindings.
                    VideoSource videoSource = VideoPlayerPlugin.createMediaSource(uri, formatType, httpHeaders, null);
                    VideoAsset asset = videoSource.asset;
                    // Only a LivePlaybackSession is told whether the source asks for frame pacing.
                    if (abstractPlayerController instanceof LivePlaybackSession) {
                        ((LivePlaybackSession) abstractPlayerController).setMediatekLiveFramePacing(videoSource.mediatekLiveFramePacing);
                    }
                    MediaSource mediaSource = asset.createDataSourceFactory(videoPlayerPlugin.pluginBindings.applicationContext).createMediaSource(asset.createMediaItem());
                    // All four transition modes share this callback, which carries pluginResult,
                    // so every branch returns without replying itself.
                    ReplyCallback replyCallback = new ReplyCallback(3, pluginResult);
                    // Both replacement modes pass the same flag and 8000L and differ only in their
                    // label. "exclusive" goes to setLiveSource, and a missing or unknown mode goes
                    // to setSourceAndReply.
                    if ("replayRestart".equals(transitionMode)) {
                        abstractPlayerController.startReplacement(mediaSource, replyCallback, true, 8000L, "replay-offset");
                        return;
                    } else if ("persistentVodProbe".equals(transitionMode)) {
                        abstractPlayerController.startReplacement(mediaSource, replyCallback, true, 8000L, "persistent-vod-probe");
                        return;
                    } else if ("exclusive".equals(transitionMode)) {
                        abstractPlayerController.setLiveSource(mediaSource, replyCallback);
                        return;
                    } else {
                        abstractPlayerController.setSourceAndReply(mediaSource, replyCallback);
                        return;
                    }
                }
                case 15:
                    abstractPlayerController.cancelReplacement();
                    pluginResult.success(null);
                    return;
                case 16:
                    // Replies with whatever getPlaybackState returns, unchanged.
                    pluginResult.success(abstractPlayerController.getPlaybackState());
                    return;
                case 17:
                    // getAudioTracks passes 1 to getTracks, while getSubtitleTracks passes 3.
                    pluginResult.success(abstractPlayerController.getTracks(1));
                    return;
                case 18:
                    // Both indices are read as longs and passed on as given; no range check is
                    // done here.
                    abstractPlayerController.selectAudioTrack(VideoPlayerPlugin.requireLong(channelBinding, "groupIndex"), VideoPlayerPlugin.requireLong(channelBinding, "trackIndex"));
                    pluginResult.success(null);
                    return;
                case 19:
                    abstractPlayerController.clearAudioOverride();
                    pluginResult.success(null);
                    return;
                case 20:
                    pluginResult.success(abstractPlayerController.getTracks(3));
                    return;
                case 21:
                    // selectSubtitleTrack is answered by calling selectVideoTrack with the group
                    // and track indices, then replying success.
                    abstractPlayerController.selectVideoTrack(VideoPlayerPlugin.requireLong(channelBinding, "groupIndex"), VideoPlayerPlugin.requireLong(channelBinding, "trackIndex"));
                    pluginResult.success(null);
                    return;
                case 22:
                    // disableSubtitles is answered by calling disableVideoTrack before replying.
                    abstractPlayerController.disableVideoTrack();
                    pluginResult.success(null);
                    return;
                default:
                    pluginResult.notImplemented();
                    return;
            }
        } catch (IllegalArgumentException e) {
            // Uses the code invalid_arguments, which is distinct from invalid_argument, the code
            // the volume branch sends.
            pluginResult.error("invalid_arguments", e.getMessage(), null);
        } catch (Exception e2) {
            // Any other exception thrown during dispatch is reported with its message under one
            // generic code.
            pluginResult.error("player_method_failed", e2.getMessage(), null);
        }
    }

    /**
     * Typed constructor that takes the plugin first and the id second, storing the same fields as
     * the constructor above.
     */
    public PlayerMethodHandler(VideoPlayerPlugin owner, long playerId, AbstractPlayerController arg) {
        this.owner = owner;
        this.playerId = playerId;
        this.arg = arg;
    }
}
