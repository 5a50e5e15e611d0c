/*
 * Each test starts the harness and a local HTTP server in setUp, fetches the plugin instance the
 * engine registered, then sends pigeon messages or reuse-channel method calls through the Dart
 * executor and polls the main looper until the player reaches the expected state. Pigeon replies
 * are lists unwrapped by ok, while reuse replies are Reply objects whose kind, code and value are
 * read. ExoPlayer state is inspected directly through the plugin's players map. Surfaces appear
 * only when a test fires the fake holder's callbacks by hand.
 */
package app.billing;

import androidx.media3.ui.PlayerView;
import androidx.media3.exoplayer.ExoPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import app.iptv.player.LivePlaybackSession;
import app.iptv.player.LivePlayerView;
import app.iptv.player.VideoLayer;
import app.texture.TexturePlayer;
import com.elmelix.app.AppHarness;
import com.sun.net.httpserver.HttpServer;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video player plugin as MainActivity's engine set-up adds it, driven as Dart drives it:
 * pigeon messages and reuse calls through the engine's messenger, events read from the
 * per-player event channel. A local HTTP server plays the stream provider (HLS playlists with two
 * audio renditions and subtitles).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerPluginTest {
    /**
     * Plugin-wide pigeon channels are this prefix followed by the method name, as in API +
     * "initialize".
     */
    private static final String API = "dev.flutter.pigeon.video_player_android.AndroidVideoPlayerApi.";
    /**
     * Per-player pigeon channels add the method name, a dot and the player id, as in PLAYER +
     * "play." + id.
     */
    private static final String PLAYER = "dev.flutter.pigeon.video_player_android.VideoPlayerInstanceApi.";
    /**
     * The event channel of one player is this prefix followed by its id.
     */
    private static final String EVENTS = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.";
    /**
     * Each player's reuse method channel is this prefix followed by its id.
     */
    private static final String REUSE = "com.elmelix.app/video_player_android/reuse/";
    /**
     * A media playlist of three 10-second segments closed by ENDLIST, so every variant pointing at
     * it has a fixed duration of 30,000 ms.
     */
    private static final String MEDIA = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\na.ts\n#EXTINF:10.0,\nb.ts\n"
            + "#EXTINF:10.0,\nc.ts\n#EXT-X-ENDLIST\n";

    private HttpServer server;
    private String base;
    private AppHarness app;
    private FlutterEngine engine;
    private DartExecutor dart;
    private VideoPlayerPlugin plugin;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base after start; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The master lists two audio renditions (stereo English as the default, six-channel
        // German) and one English subtitle rendition, all attached to a single 720p variant.
        serve("/live.m3u8", "#EXTM3U\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=YES,CHANNELS=\"2\",URI=\"en.m3u8\"\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"Deutsch\",LANGUAGE=\"de\",CHANNELS=\"6\",URI=\"de.m3u8\"\n"
                + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"English\",LANGUAGE=\"en\",URI=\"subs.m3u8\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720,CODECS=\"avc1.64001f,mp4a.40.2\",AUDIO=\"aud\"\n"
                + "v.m3u8\n");
        // A single 1080p variant, used as the target of hand-offs and replacements.
        serve("/hd.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=5000000,RESOLUTION=1920x1080\nv.m3u8\n");
        // Two variants with the 720p one listed first, so a test can check that the larger one is
        // chosen regardless of order.
        serve("/two.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720\nv.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=5000000,RESOLUTION=1920x1080\nv.m3u8\n");
        // Every variant in the masters above resolves to this one media playlist.
        serve("/v.m3u8", MEDIA);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The harness starts MainActivity, whose engine set-up adds the plugin; the instance is
        // then fetched from the engine's plugin registry by class.
        app = AppHarness.start();
        engine = app.activity.getFlutterEngine();
        plugin = (VideoPlayerPlugin) engine.getPlugins().get(VideoPlayerPlugin.class);
        dart = app.dart;
    }

    @After
    public void tearDown() {
        app.controller.destroy();
        server.stop(0);
    }

    private void serve(String path, String body) {
        // Each context answers every request under its path with status 200 and the fixed body;
        // the declared length is the UTF-8 byte count, which differs from the character count for
        // non-ASCII text.
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /** A pigeon call as Dart sends it: the arguments as a message (null without any); the reply is a list. */
    private List<?> call(String channel, Object... args) {
        return (List<?>) dart.sendFromDart(channel, args.length == 0 ? null : Arrays.asList(args)).value();
    }

    private Object ok(String channel, Object... args) {
        // A successful pigeon reply is a one-element list and an error is three elements, so the
        // size check fails with the whole reply printed as its message.
        List<?> reply = call(channel, args);
        assertEquals(reply.toString(), 1, reply.size());
        return reply.get(0);
    }

    private DartExecutor.Reply reuse(long id, String method, Map<String, Object> args) {
        return dart.invokeFromDart(REUSE + id, method, args);
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments are read two at a time as key and value; an odd count throws
        // ArrayIndexOutOfBoundsException, and LinkedHashMap keeps the keys in the order given.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private long create(String path) {
        // Creates a platform-view player with an HLS hint, no headers and null as the last option,
        // returning the id from the reply's single element.
        return (Long) ok(API + "createForPlatformView", new CreationOptions(base + path, FormatHint.HLS, new HashMap<>(), null));
    }

    private ExoPlayer player(long id) {
        // Assumes the map entry extends AbstractPlayerController, whose player field is the
        // ExoPlayer currently in use, so the result changes after a hand-off.
        return ((AbstractPlayerController) plugin.players.get(id)).player;
    }

    /** Runs the main looper until the condition holds; the player loads on its own thread. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each advancing looper time by 10 ms and sleeping 5 ms of real time,
        // about 2.5 s of wall time; the sleep lets the player's loading thread post work to the
        // main looper, and the final assert reports a timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static void surfaceCreated(VideoLayer layer) {
        // Calls every registered callback's surfaceCreated with the view's holder, standing in for
        // the system announcing a new surface.
        SurfaceHolder holder = ((SurfaceView) layer.surfaceView).getHolder();
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) layer.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private LivePlayerView createView(long id) {
        // Creates the view through the engine's registry under the plugin's view type, with a
        // fixed view id and the player id as creation params.
        return (LivePlayerView) engine.getPlatformViewRegistry().createView("plugins.flutter.dev/video_player_android",
                RuntimeEnvironment.getApplication(), 7, new PlatformVideoViewCreationParams(id));
    }

    @Test
    public void attachInitializeCreateAndDispose() {
        // Attaching the plugin makes it the active instance.
        assertSame(plugin, VideoPlayerPlugin.activePlugin);
        assertEquals(null, ok(API + "initialize"));
        // The flag sent with setMixWithOthers is kept in the plugin's options.
        ok(API + "setMixWithOthers", true);
        assertTrue(plugin.options.enabled);
        // Asset keys join flutter_assets/packages/, the package name and the asset name.
        assertEquals("flutter_assets/packages/foo/a.mp4", ok(API + "getLookupKeyForAsset", "a.mp4", "foo"));

        // The same URL created as platform view and as texture yields two distinct ids, backed by
        // a live session and a TexturePlayer.
        long live = create("/live.m3u8");
        TexturePlayerIds ids = (TexturePlayerIds) ok(API + "createForTextureView",
                new CreationOptions(base + "/live.m3u8", null, new HashMap<>(), null));
        assertTrue(live != ids.playerId);
        assertTrue(plugin.players.get(live) instanceof LivePlaybackSession);
        assertTrue(plugin.players.get(ids.playerId) instanceof TexturePlayer);
        // Creation registers the per-player pigeon handlers and the reuse channel under the new
        // id.
        assertTrue(dart.hasMessageHandler(PLAYER + "play." + live));
        assertTrue(dart.hasMethodCallHandler(REUSE + ids.playerId));

        // Disposing one id removes both its pigeon handler and its reuse handler.
        ok(API + "dispose", live);
        assertFalse(dart.hasMessageHandler(PLAYER + "play." + live));
        assertFalse(dart.hasMethodCallHandler(REUSE + live));

        // Dart's initialize after a restart disposes what is left.
        ok(API + "initialize");
        // The texture player was still in the map before this call.
        assertEquals(0, plugin.players.size());
    }

    // Pigeon's message form: the reply is a list, [value] or [code, message, details].
    @Test
    public void pigeonCallIsAnsweredAsReplyList() {
        // Success with a null value is still a one-element list.
        assertEquals(Collections.singletonList(null), call(API + "initialize"));
        // An unknown player id is refused.
        List<?> unknown = call(API + "dispose", 99L);
        // The error form carries the exception's simple class name as the code and its message
        // second.
        assertEquals(3, unknown.size());
        assertEquals("IllegalStateException", unknown.get(0));
        assertTrue(((String) unknown.get(1)).contains("No player found with playerId <99>"));
    }

    // A file:// source is read through the HTTP source's factory.
    @Test
    public void fileSourcePlays() throws Exception {
        File file = File.createTempFile("clip", ".m3u8");
        file.deleteOnExit();
        Files.write(file.toPath(), MEDIA.getBytes(StandardCharsets.UTF_8));
        long id = (Long) ok(API + "createForPlatformView", new CreationOptions("file://" + file, null, new HashMap<>(), null));
        // 3 is ExoPlayer's STATE_READY.
        await(() -> player(id).getPlaybackState() == 3);
        // Three 10-second EXTINF entries with ENDLIST give 30,000 ms.
        assertEquals(30_000L, player(id).getDuration());
    }

    @Test
    public void perPlayerApi() throws Exception {
        long id = create("/live.m3u8");
        ExoPlayer player = player(id);
        await(() -> player.getPlaybackState() == 3);

        ok(PLAYER + "play." + id);
        assertTrue(player.getPlayWhenReady());
        ok(PLAYER + "pause." + id);
        assertFalse(player.getPlayWhenReady());
        // The player is paused, so the position read back equals the target without any playback
        // in between.
        ok(PLAYER + "seekTo." + id, 12_000L);
        assertEquals(12_000L, ok(PLAYER + "getCurrentPosition." + id));
        assertTrue((Long) ok(PLAYER + "getBufferedPosition." + id) >= 0L);
        // Doubles from Dart are applied as float volume and speed, hence the tolerance.
        ok(PLAYER + "setVolume." + id, 0.25);
        assertEquals(0.25f, player.getVolume(), 0.001f);
        ok(PLAYER + "setPlaybackSpeed." + id, 1.5);
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0.001f);
        ok(PLAYER + "setLooping." + id, true);
        // Looping maps to repeat mode 2, ExoPlayer's REPEAT_MODE_ALL.
        assertEquals(2, player.getRepeatMode());

        // Audio tracks are listed in master order, so index 1 is the German rendition; its group
        // and track indices are passed back to select it.
        List<?> tracks = ((AudioTrackList) ok(PLAYER + "getAudioTracks." + id)).exoPlayerTracks;
        assertEquals(2, tracks.size());
        ExoPlayerAudioTrackData german = (ExoPlayerAudioTrackData) tracks.get(1);
        assertEquals("de", german.language);
        ok(PLAYER + "selectAudioTrack." + id, german.groupIndex, german.trackIndex);
        // The selection takes effect asynchronously, so the list is polled until the German entry
        // reports selected.
        await(() -> ((ExoPlayerAudioTrackData) ((AudioTrackList) ok(PLAYER + "getAudioTracks." + id))
                .exoPlayerTracks.get(1)).isSelected);
    }

    @Test
    public void eventsReachDart() throws Exception {
        // With a deferred prepare the player waits for its view's surface and reports buffering.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-IPTV-Defer-Platform-Prepare", "yes");
        long id = (Long) ok(API + "createForPlatformView", new CreationOptions(base + "/live.m3u8", FormatHint.HLS, headers, null));
        // Before any surface exists the sink holds exactly one event, showing that preparation has
        // produced no initialized event yet.
        DartExecutor.Sink sink = dart.listenFromDart(EVENTS + id, null);
        assertEquals(Arrays.asList(new PlaybackStateEvent(PlaybackState.BUFFERING)), sink.events());
        // Creating the bottom layer's surface lets the deferred preparation go on.
        surfaceCreated(createView(id).bottomLayer);
        await(() -> sink.events().contains(new PlaybackStateEvent(PlaybackState.READY)));
        List<Object> events = sink.events();
        // Initialized carries 30,000 ms, 1280x720 from the master's RESOLUTION and a final 0, and
        // must arrive before READY.
        assertTrue(events.contains(new InitializedEvent(30_000L, 1280, 720, 0)));
        assertTrue(events.indexOf(new InitializedEvent(30_000L, 1280, 720, 0))
                < events.indexOf(new PlaybackStateEvent(PlaybackState.READY)));

        // Playing to the end completes.
        ok(PLAYER + "seekTo." + id, 29_900L);
        ok(PLAYER + "play." + id);
        await(() -> sink.events().contains(new PlaybackStateEvent(PlaybackState.ENDED)));

        // A stream that is not there ends in an error event.
        long broken = create("/missing.m3u8");
        DartExecutor.Sink brokenSink = dart.listenFromDart(EVENTS + broken, null);
        await(() -> brokenSink.events().stream().anyMatch(e -> e instanceof DartExecutor.EventError));
    }

    @Test
    public void livePlatformViewHandsOffToNewChannel() throws Exception {
        long id = create("/live.m3u8");
        LivePlayerView view = createView(id);
        FrameLayout container = (FrameLayout) view.getView();
        // The container holds two layers, bottom and top, so one can keep playing while the other
        // prepares.
        assertEquals(2, container.getChildCount());
        ExoPlayer first = player(id);
        surfaceCreated(view.bottomLayer);
        await(() -> first.getPlaybackState() == 3);

        // A new channel without a transition mode cross-fades in on the hidden layer.
        DartExecutor.Reply reply = reuse(id, "replaceDataSource", args("uri", base + "/hd.m3u8", "formatHint", "hls"));
        assertFalse(reply.isDone());
        surfaceCreated(view.topLayer);
        await(reply::isDone);
        // reply.message() is only the assertion's failure text, so an error reply shows why it
        // failed.
        assertEquals(reply.message(), "success", reply.kind());
        Map<?, ?> handoff = (Map<?, ?>) reply.value();
        // Width 1920 comes from the single 1080p variant of hd.m3u8.
        assertEquals(true, handoff.get("seamless"));
        assertEquals(1920, handoff.get("width"));
        // The map now points at the incoming player and the view's active layer is the top one.
        assertNotSame(first, player(id));
        assertSame(view.topLayer, view.activeLayer);
        // The outgoing player is released.
        assertEquals(1, first.getPlaybackState());

        view.dispose();
        assertTrue(view.disposed);
    }

    // The new player is asked for the largest variant though the master lists it second.
    @Test
    public void handOffToMasterWithSmallerFirstVariant() throws Exception {
        long id = create("/live.m3u8");
        LivePlayerView view = createView(id);
        surfaceCreated(view.bottomLayer);
        await(() -> player(id).getPlaybackState() == 3);
        DartExecutor.Reply reply = reuse(id, "replaceDataSource", args("uri", base + "/two.m3u8", "formatHint", "hls"));
        surfaceCreated(view.topLayer);
        await(reply::isDone);
        // The reply reports the larger variant although the master lists the 720p one first.
        assertEquals(reply.message(), 1920, ((Map<?, ?>) reply.value()).get("width"));
        // The player's video format shows 1080 lines are in use, not only reported in the reply.
        assertEquals(1080, player(id).getVideoFormat().height);
    }

    @Test
    public void directSurfaceOnTv() {
        // Declaring the leanback feature makes the package manager report a TV.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        // A TV activity with its own display, as the direct surface reads the display mode. The
        // engine moves to it: the signing check finished MainActivity, and a finishing activity
        // gets no direct surface.
        System.setProperty("robolectric.createActivityContexts", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The property is cleared at once so activities built later are created as usual, and the
        // plugins are then moved to the new activity.
        System.clearProperty("robolectric.createActivityContexts");
        engine.getPlugins().attachToActivity(activity);
        long id = create("/live.m3u8");
        // Bounds are logical pixels scaled by devicePixelRatio: a width of 320 at 2.0 gives 640,
        // which the container's layout params show.
        Map<String, Object> bounds = args("surfaceRole", "preview", "devicePixelRatio", 2.0, "left", 10, "top", 20,
                "width", 320, "height", 180, "cornerRadius", 8, "flutterViewWidth", 960, "flutterViewHeight", 540);

        Map<?, ?> attached = (Map<?, ?>) reuse(id, "attachDirectSurface", bounds).value();
        assertEquals(true, attached.get("attached"));
        assertEquals("activity-direct-surfaceview", attached.get("path"));
        assertEquals(640, plugin.directSurface.view.container.getLayoutParams().width);
        // The state echoes the role given at attach time.
        Map<?, ?> state = (Map<?, ?>) reuse(id, "getDirectSurfaceState", null).value();
        assertEquals(true, state.get("attached"));
        assertEquals("preview", state.get("role"));

        // Detaching replies null, and the state then reports not attached.
        assertEquals(null, reuse(id, "detachDirectSurface", null).value());
        assertEquals(false, ((Map<?, ?>) reuse(id, "getDirectSurfaceState", null).value()).get("attached"));
        // A ratio of 0 is refused before anything is attached.
        bounds.put("devicePixelRatio", 0);
        // The same bounds with a ratio of 0 are answered with an error code instead of a map.
        assertEquals("invalid_arguments", reuse(id, "attachDirectSurface", bounds).code());
    }

    @Test
    public void transportResizeVerifiedSeekAndFirstFrame() throws Exception {
        long id = create("/live.m3u8");
        LivePlayerView view = createView(id);
        ExoPlayer player = player(id);
        await(() -> player.getPlaybackState() == 3);

        // Reuse-channel transport acts on the player synchronously, so its state is checked
        // straight after each call.
        reuse(id, "playCurrentSource", null);
        assertTrue(player.getPlayWhenReady());
        reuse(id, "pauseCurrentSource", null);
        reuse(id, "seekCurrentSource", args("positionMs", 4_000));
        assertEquals(4_000L, player.getCurrentPosition());
        // A volume of 1.7 is clamped to 1.0.
        reuse(id, "setPlaybackVolume", args("volume", 1.7));
        assertEquals(1.0f, player.getVolume(), 0.001f);
        reuse(id, "setPlaybackLooping", args("looping", true));
        assertEquals(2, player.getRepeatMode());
        reuse(id, "setResizeMode", args("mode", "zoom"));
        // 4 is AspectRatioFrameLayout's RESIZE_MODE_ZOOM, set on the bottom layer's PlayerView.
        assertEquals(4, ((PlayerView) view.bottomLayer.playerView).getResizeMode());
        Map<?, ?> caps = (Map<?, ?>) reuse(id, "getSeekCapabilities", null).value();
        assertEquals(true, caps.get("timelineReady"));
        assertEquals(true, caps.get("seekable"));

        // restartSeekTo answers only once the seek is done, with status applied.
        DartExecutor.Reply seek = reuse(id, "restartSeekTo", args("positionMs", 20_000));
        await(seek::isDone);
        assertEquals("applied", ((Map<?, ?>) seek.value()).get("status"));

        // Without requireNewFrame a frame already shown satisfies the wait, answering with its
        // width of 1280.
        DartExecutor.Reply frame = reuse(id, "waitForFirstFrame", args("timeoutMs", 2_000, "requireNewFrame", false));
        await(frame::isDone);
        assertEquals(1280, ((Map<?, ?>) frame.value()).get("width"));
        // A wait that needs a new frame stays open until cancelled, and cancelling fails it with
        // first_frame_failed before any looper run.
        DartExecutor.Reply waiting = reuse(id, "waitForFirstFrame", args("timeoutMs", 5_000, "requireNewFrame", true));
        reuse(id, "cancelFirstFrameWait", null);
        assertEquals("first_frame_failed", waiting.code());

        reuse(id, "retryCurrentSource", null);
        await(() -> player.getPlaybackState() == 3);
        // Unknown methods get notImplemented, and seekCurrentSource without positionMs gets
        // invalid_arguments.
        assertEquals("notImplemented", reuse(id, "noSuchMethod", null).kind());
        assertEquals("invalid_arguments", reuse(id, "seekCurrentSource", null).code());
    }

    @Test
    public void sourceReplacementAndStartupProgress() throws Exception {
        long id = create("/live.m3u8");
        createView(id);
        ExoPlayer player = player(id);
        await(() -> player.getPlaybackState() == 3);
        // Startup progress reports the state as text and whether tracks are known.
        Map<?, ?> progress = (Map<?, ?>) reuse(id, "getStartupProgress", null).value();
        assertEquals("ready", progress.get("playbackState"));
        assertEquals(true, progress.get("tracksReady"));

        // formatHint is accepted in upper case here; replayRestart keeps the same ExoPlayer and
        // swaps its media item, as the URI check below shows.
        DartExecutor.Reply replaced = reuse(id, "replaceDataSource",
                args("uri", base + "/hd.m3u8", "formatHint", "HLS", "transitionMode", "replayRestart"));
        await(replaced::isDone);
        assertEquals(replaced.message(), true, ((Map<?, ?>) replaced.value()).get("firstFrameRendered"));
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/hd.m3u8"));

        // An exclusive replacement cancelled before it finishes fails with player_method_failed.
        DartExecutor.Reply cancelled = reuse(id, "replaceDataSource",
                args("uri", base + "/live.m3u8", "transitionMode", "exclusive"));
        reuse(id, "cancelDataSourceReplacement", null);
        assertEquals("player_method_failed", cancelled.code());
        // A blank uri is refused before any replacement starts.
        assertEquals("invalid_arguments", reuse(id, "replaceDataSource", args("uri", " ")).code());
    }

    @Test
    public void audioAndSubtitleTracks() throws Exception {
        long id = create("/live.m3u8");
        ExoPlayer player = player(id);
        await(() -> player.getPlaybackState() == 3);

        List<?> audio = (List<?>) reuse(id, "getAudioTracks", null).value();
        assertEquals(2, audio.size());
        Map<?, ?> german = (Map<?, ?>) audio.get(1);
        assertEquals("de", german.get("language"));
        // The German rendition is addressed by its own group index with track 0.
        reuse(id, "selectAudioTrack", args("groupIndex", german.get("groupIndex"), "trackIndex", 0));
        await(() -> ((Map<?, ?>) ((List<?>) reuse(id, "getAudioTracks", null).value()).get(1)).get("selected")
                .equals(true));
        // Clearing the selection replies null.
        assertEquals(null, reuse(id, "clearAudioTrackSelection", null).value());

        List<?> subtitles = (List<?>) reuse(id, "getSubtitleTracks", null).value();
        assertEquals(1, subtitles.size());
        Map<?, ?> english = (Map<?, ?>) subtitles.get(0);
        // Each subtitle entry carries an id besides its group and track indices.
        assertNotNull(english.get("id"));
        assertEquals(null, reuse(id, "selectSubtitleTrack",
                args("groupIndex", english.get("groupIndex"), "trackIndex", 0)).value());
        assertEquals(null, reuse(id, "disableSubtitles", null).value());
        // The video group is not an audio track.
        assertEquals("invalid_arguments", reuse(id, "selectAudioTrack", args("groupIndex", 0, "trackIndex", 0)).code());
    }
}
