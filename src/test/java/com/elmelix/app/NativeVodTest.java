/*
 * Exercises two channels on a TV. The vod_service channel runs playback in VodPlaybackService and
 * reports a state snapshot and playbackEvent pushes. The native_vod_player channel starts
 * NativeVodPlayerActivity for a result and completes Dart's pending play call with that result.
 * startTvAppAndServer serves an HLS stream on loopback, marks the device as a TV, creates the
 * service and starts the app, in that order. openFullscreen then plays a list whose first
 * candidate answers 404, so the player must fail over to the second. Tests build the started
 * activity from its recorded intent and hand its result back with receiveResult; the static
 * VodPlaybackService.instance is destroyed after each test.
 */
package com.elmelix.app;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayerImpl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.playback2.Candidate;
import app.playback2.PlaybackCandidate;

import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/** The VOD service channel (mode 1) and the fullscreen player channel (mode 2). */
@RunWith(RobolectricTestRunner.class)
public class NativeVodTest {
    private static final String VOD = "com.elmelix.app/vod_service";
    private static final String PLAYER = "com.elmelix.app/native_vod_player";
    /**
     * Master playlist with two audio renditions (English as default, French), one English subtitle
     * rendition and one 640x360 variant that uses both groups; the track tests count these.
     */
    private static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=YES,URI=\"en.m3u8\"\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"French\",LANGUAGE=\"fr\",URI=\"fr.m3u8\"\n"
            + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"sub\",NAME=\"English CC\",LANGUAGE=\"en\",URI=\"cc.m3u8\"\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\",AUDIO=\"aud\",SUBTITLES=\"sub\"\n"
            + "video.m3u8\n";
    /**
     * Two 10 s segments and an end list, so every media playlist is a 20 000 ms VOD, which is the
     * durationMs the tests expect.
     */
    private static final String MEDIA = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\ns0.ts\n#EXTINF:10.0,\ns1.ts\n#EXT-X-ENDLIST\n";

    private HttpServer server;
    private AppHarness app;
    /**
     * Kept so the service can be destroyed after the test.
     */
    private ServiceController<VodPlaybackService> service;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        if (service != null) {
            service.destroy(); // VodPlaybackService.instance is static: no session outlives its test
        }
    }

    /** Serves the HLS stream under /vod/ (anything else answers 404) and starts the app on a TV. */
    private String startTvAppAndServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The master path gets MASTER; every other /vod/ path, segments included, gets MEDIA.
            byte[] body = (path.equals("/vod/master.m3u8") ? MASTER : MEDIA).getBytes(StandardCharsets.UTF_8);
            // Paths outside /vod/, such as the /gone/ candidates, answer 404 with no body.
            if (!path.startsWith("/vod/")) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Without this feature the VOD service channel reports itself unavailable, as the TV-only
        // test shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.software.leanback", true);
        // Created before the app starts, because the system does not bring the service up in these
        // tests.
        service = Robolectric.buildService(VodPlaybackService.class).create();
        app = AppHarness.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of looper work plus 10 ms, about 10 s, before asserting with the given
        // description.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            AppHarness.idle();
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private Map state() {
        DartExecutor.Reply reply = app.call(VOD, "getState", null);
        // Every state read must succeed, so a refused call fails here rather than producing a null
        // map.
        assertEquals("success", reply.kind());
        return (Map) reply.value();
    }

    /** Clicks the clickable row that shows {@code text}, as a user would. */
    private static boolean clickRowShowing(View view, String text) {
        // contentEquals compares the CharSequence shown by the view without converting it to a
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Walks up from the matching text to the nearest ancestor with a click listener and
            // clicks that ancestor; climbing stops when a parent is not a View.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        // Depth-first over the children, stopping at the first click made, so the first matching
        // row in tree order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRowShowing(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<Map> playbackEvents() {
        return events(VOD, "playbackEvent");
    }

    private List<Map> events(String channel, String method) {
        // Arguments of every call the app sent to Dart on that channel and method, in the order
        // they were sent.
        java.util.ArrayList<Map> events = new java.util.ArrayList<>();
        for (DartExecutor.Sent sent : app.dart.sent()) {
            if (sent.channel().equals(channel) && sent.method().equals(method)) {
                events.add((Map) sent.arguments());
            }
        }
        return events;
    }

    /** Dart's mode 2 play with an unreadable first candidate; the system starts the activity. */
    private ActivityController<NativeVodPlayerActivity> openFullscreen(String base, DartExecutor.Reply[] replyOut) throws Exception {
        Map<String, Object> args = new HashMap<>();
        // Two related episodes, the first marked as current; the episodes panel test picks Second
        // (ep2).
        args.put("relatedItemsJson", "[{\"id\":\"ep1\",\"title\":\"Pilot\",\"isCurrent\":true,\"seasonNumber\":1,\"episodeNumber\":1},"
                + "{\"id\":\"ep2\",\"title\":\"Second\",\"seasonNumber\":1,\"episodeNumber\":2}]");
        // The first candidate is under /gone/ and answers 404, and the second is the working
        // stream, so the winner is backup at index 1.
        args.put("candidatesJson", "[{\"url\":\"" + base + "/gone/master.m3u8\",\"label\":\"broken\"},"
                + "{\"url\":\"" + base + "/vod/master.m3u8\",\"label\":\"backup\"}]");
        args.put("title", "Film");
        args.put("currentItemId", "item-7");
        // requestId is given as a String here.
        args.put("requestId", "42");
        replyOut[0] = app.call(PLAYER, "play", args);
        // play stays pending until the player activity returns a result.
        assertFalse(replyOut[0].isDone());
        ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(9421, started.requestCode);
        assertEquals(NativeVodPlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric only records the start; building the activity from that intent and running
        // setup brings it up.
        ActivityController<NativeVodPlayerActivity> player =
                Robolectric.buildActivity(NativeVodPlayerActivity.class, started.intent).setup();
        // Returns only once the service has confirmed a first frame from some candidate.
        waitFor("first frame of a candidate", () -> VodPlaybackService.instance.firstFrameConfirmed);
        return player;
    }

    // A candidate without its optional headers or container hint still compares and hashes.
    @Test
    public void candidatesWithoutTheirOptionalPartsCompareAndHash() {
        String url = "http://127.0.0.1:8080/a.mp4";
        // null headers and container differ from an empty map and auto, so neither is treated as a
        // default.
        Candidate bare = new Candidate(url, "A", null, null);
        assertNotEquals(bare, new Candidate(url, "A", Map.of(), "auto"));
        // Equal bare candidates hash alike: a set of one equals the set of its copy.
        assertEquals(Set.of(bare), Set.of(new Candidate(url, "A", null, null)));
        PlaybackCandidate plain = new PlaybackCandidate(url, "A", null, null);
        assertNotEquals(plain, new PlaybackCandidate(url, "A", Map.of(), "auto"));
        assertEquals(Set.of(plain), Set.of(new PlaybackCandidate(url, "A", null, null)));
    }

    @Test
    public void vodServiceChannelIsTvOnlyAndPlayerChannelChecksItsArguments() {
        // No leanback feature here, so the app starts as on a phone.
        app = AppHarness.start();
        assertEquals(Boolean.FALSE, app.call(VOD, "isAvailable", null).value());
        DartExecutor.Reply refused = app.call(VOD, "getState", null);
        assertEquals("service_unavailable", refused.code());
        assertEquals(Boolean.TRUE, app.call(PLAYER, "isAvailable", null).value());
        // play needs a map argument.
        assertEquals("bad_args", app.call(PLAYER, "play", "not a map").code());
        // Combining existingNativeServiceSession with an existingAndroidPlayerId is refused as
        // bad_args, whereas the flag alone reaches the handoff check.
        assertEquals("bad_args", app.call(PLAYER, "play",
                Map.of("existingNativeServiceSession", true, "existingAndroidPlayerId", 3)).code());
        // The system does not bring the service up here: the launch retries 40 times at 25 ms.
        DartExecutor.Reply play = app.call(PLAYER, "play", Map.of("candidatesJson", "[]"));
        // 40 retries at 25 ms make 1000 ms, so advancing 1100 ms lets every retry run before the
        // refusal is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("service_unavailable", play.code());
        // Unknown methods answer notImplemented rather than an error.
        assertEquals("notImplemented", app.call(VOD, "noSuchMethod", null).kind());
    }

    @Test
    public void detailSessionOpensReplacesAndClosesOnATv() throws Exception {
        String base = startTvAppAndServer();
        assertEquals(Boolean.TRUE, app.call(VOD, "isAvailable", null).value());
        // An empty candidate list is refused with no_candidates.
        assertEquals("no_candidates", app.call(VOD, "openDetailSession", Map.of("candidates", List.of())).code());

        Map<String, Object> candidate = Map.of("url", base + "/vod/master.m3u8", "label", "main");
        // requestId and itemId appear in the snapshot even though the open fails.
        DartExecutor.Reply open = app.call(VOD, "openDetailSession",
                Map.of("candidates", List.of(candidate), "requestId", 5, "itemId", "item-1"));
        // The signing check finished the host activity, so the detail surface is refused.
        Map result = (Map) open.value();
        assertEquals(Boolean.FALSE, result.get("success"));
        assertEquals("Direct Android TV Detail SurfaceView is unavailable", result.get("error"));
        Map state = state();
        assertEquals("snapshot", state.get("reason"));
        assertEquals(5L, state.get("requestId"));
        assertEquals("item-1", state.get("itemId"));

        // A candidate that is not a map is bad_args.
        assertEquals("bad_args", app.call(VOD, "replaceSource", Map.of("candidate", "nope")).code());
        DartExecutor.Reply replaced = app.call(VOD, "replaceSource", Map.of("candidate", candidate, "itemId", "item-2"));
        // Without a surface no frame is rendered: the startup deadlines answer.
        waitFor("source loaded", () -> VodPlaybackService.instance.player.getPlaybackState() == 3);
        // Up to 60 one-second looper advances, enough for the startup deadlines to expire and
        // answer the replace call.
        for (int i = 0; i < 60 && !replaced.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Map replacement = (Map) replaced.value();
        assertEquals(Boolean.FALSE, replacement.get("success"));
        assertEquals("source", replacement.get("failureScope"));
        assertEquals("VOD candidate hard first-frame timeout after progress", replacement.get("error"));

        app.call(VOD, "closeSession", Map.of("requestId", 6)); // an older session's close is ignored
        assertEquals(Boolean.TRUE, state().get("active"));
        // The matching requestId 5 closes the session.
        assertEquals("success", app.call(VOD, "closeSession", Map.of("requestId", 5)).kind());
        assertEquals(Boolean.FALSE, state().get("active"));
        // With no active session there is nothing to retry, so the answer is false.
        assertEquals(Boolean.FALSE, app.call(VOD, "retryCurrentSource", null).value());
    }

    @Test
    public void fullscreenPlayerFailsOverReportsStatusAndReturnsItsResult() throws Exception {
        String base = startTvAppAndServer();
        DartExecutor.Reply[] reply = new DartExecutor.Reply[1];
        ActivityController<NativeVodPlayerActivity> player = openFullscreen(base, reply);
        // While the fullscreen player runs, a second play is refused as player_busy.
        assertEquals("player_busy", app.call(PLAYER, "play", Map.of("candidatesJson", "[]")).code());

        Map state = state();
        assertEquals("backup", state.get("winnerLabel"));
        assertEquals(Boolean.TRUE, state.get("active"));
        assertEquals("fullscreen", state.get("surfaceOwner"));
        // 20 000 ms from the two 10 s segments.
        assertEquals(20000L, state.get("durationMs"));
        List<Map> events = playbackEvents();
        assertTrue(events.stream().anyMatch(e -> "backup".equals(e.get("winnerLabel"))));
        // The fullscreen player's own status goes to Dart on its channel as sessionEvent.
        List<Object> statuses = events(PLAYER, "sessionEvent").stream().map(e -> e.get("status")).toList();
        assertTrue(statuses.toString(), statuses.containsAll(List.of("starting", "playing")));
        // The activity's status is not duplicated in the service's playbackEvents: none carries
        // source nativePlayer.
        assertTrue(events.stream().noneMatch(e -> "nativePlayer".equals(e.get("source"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the service's 1 s status tick
        // Skipping the events seen before counts only new ones, so the tick must come from the
        // second just advanced.
        assertTrue(playbackEvents().stream().skip(events.size()).anyMatch(e -> "tick".equals(e.get("reason"))));

        player.get().onBackPressed(); // on a TV the first back hides the controls
        player.get().onBackPressed();
        waitFor("player finished", () -> player.get().isFinishing());
        ShadowActivity shadow = shadowOf(player.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // receiveResult delivers the player's result to the host activity, which completes Dart's
        // pending play reply.
        shadowOf(app.activity).receiveResult(player.get().getIntent(),
                shadow.getResultCode(), shadow.getResultIntent());
        waitFor("result reaches Dart", reply[0]::isDone);
        Map result = (Map) reply[0].value();
        assertEquals(Boolean.TRUE, result.get("started"));
        // Index 1 is the backup candidate, reached after the /gone/ one failed.
        assertEquals(1, result.get("candidateIndex"));
        assertEquals("vod-service", result.get("engine"));
        assertEquals(20000L, result.get("durationMs"));
    }

    @Test
    public void transportCommandsDriveTheServicePlayer() throws Exception {
        String base = startTvAppAndServer();
        openFullscreen(base, new DartExecutor.Reply[1]);

        assertEquals("success", app.call(VOD, "seekTo", Map.of("positionMs", 5000)).kind());
        long position = (Long) state().get("positionMs");
        // Playback keeps running after the seek, so the position is checked within one second
        // above 5000.
        assertTrue(position >= 5000L && position < 6000L);
        app.call(VOD, "pause", null);
        assertEquals(Boolean.FALSE, state().get("playWhenReady"));
        app.call(VOD, "play", null);
        assertEquals(Boolean.TRUE, state().get("playWhenReady"));
        app.call(VOD, "setLooping", Map.of("looping", true));
        app.call(VOD, "setVolume", Map.of("volume", 0.5));
        // The volume reaches the service's player directly.
        assertEquals(0.5f, VodPlaybackService.instance.player.getVolume(), 0.001f);
        assertEquals(Boolean.TRUE, app.call(VOD, "setPlaybackSpeed", Map.of("speed", 1.5)).value());
        // The speed reads back as a Float.
        assertEquals(1.5f, state().get("playbackSpeed"));
        // 3.0 is refused with false and leaves 1.5 in place.
        assertEquals(Boolean.FALSE, app.call(VOD, "setPlaybackSpeed", Map.of("speed", 3.0)).value());
        assertEquals(1.5f, state().get("playbackSpeed"));

        // With a session active, retry answers true, and cancelling the active operation succeeds.
        assertEquals(Boolean.TRUE, app.call(VOD, "retryCurrentSource", null).value());
        assertEquals("success", app.call(VOD, "cancelActiveOperation", Map.of("reason", "test")).kind());
    }

    @Test
    public void audioAndSubtitleTracksAreListedAndSelected() throws Exception {
        String base = startTvAppAndServer();
        openFullscreen(base, new DartExecutor.Reply[1]);

        List<Map> audio = (List<Map>) state().get("audioTracks");
        List<Map> subtitles = (List<Map>) state().get("subtitleTracks");
        // Two audio renditions and one subtitle rendition, as declared in MASTER.
        assertEquals(2, audio.size());
        assertEquals(1, subtitles.size());
        assertEquals("French", audio.get(1).get("label"));
        // English, the DEFAULT=YES rendition, starts selected.
        assertEquals(Boolean.TRUE, audio.get(0).get("selected"));

        assertEquals("bad_args", app.call(VOD, "selectAudioTrack", Map.of()).code());
        // Tracks are selected by the id that the snapshot lists for them, passed as selectionKey.
        assertEquals(Boolean.TRUE, app.call(VOD, "selectAudioTrack", Map.of("selectionKey", audio.get(1).get("id"))).value());
        assertEquals(Boolean.TRUE, ((List<Map>) state().get("audioTracks")).get(1).get("selected"));
        for (int i = 0; i < 3; i++) { // the switch watch sees playback go on and commits the switch
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(playbackEvents().stream().anyMatch(e -> "audio-track-switch-committed".equals(e.get("reason"))));
        assertEquals(Boolean.TRUE, ((List<Map>) state().get("audioTracks")).get(1).get("selected"));

        // A key that matches no track answers false.
        assertEquals(Boolean.FALSE, app.call(VOD, "selectSubtitleTrack", Map.of("selectionKey", "9|9|x")).value());
        assertEquals(Boolean.TRUE, app.call(VOD, "selectSubtitleTrack", Map.of("selectionKey", subtitles.get(0).get("id"))).value());
        assertEquals(Boolean.TRUE, state().get("subtitlesEnabled"));
        // Without a selectionKey, subtitles are turned off and the call answers true.
        assertEquals(Boolean.TRUE, app.call(VOD, "selectSubtitleTrack", new HashMap<>()).value());
        assertEquals(Boolean.FALSE, state().get("subtitlesEnabled"));
    }

    // Errors after the first frame
    @Test
    public void decoderErrorAfterCommitRecoversOnANewPlayerAndASourceErrorIsReported() throws Exception {
        String base = startTvAppAndServer();
        ActivityController<NativeVodPlayerActivity> player = openFullscreen(base, new DartExecutor.Reply[1]);
        // Kept so the players before and after recovery can be compared.
        VodPlaybackService service = VodPlaybackService.instance;
        // The seek to 7000 lets the test check that the recovered player resumes at or after that
        // point.
        app.call(VOD, "seekTo", Map.of("positionMs", 7000));
        ExoPlayerImpl first = (ExoPlayerImpl) service.player;

        // Fails the current player with a type 1 error after its first frame.
        first.fail(new ExoPlaybackException(1, "decoder failed", null, 4001));
        // Recovery builds a new player; the wait needs the new player, a confirmed frame, no
        // transition in progress and the ready state.
        waitFor("recovered player shows a frame", () -> service.player != first && service.firstFrameConfirmed
                && !service.transitioning && service.player.getPlaybackState() == 3);
        Map state = state();
        // Generation 2 means exactly one replacement player.
        assertEquals(2, state.get("playerGeneration"));
        assertTrue((Long) state.get("positionMs") >= 7000L);
        assertEquals("backup", state.get("winnerLabel"));
        // The activity follows the service onto the new player.
        assertEquals(service.player, player.get().player);

        ((ExoPlayerImpl) service.player).fail(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, "segment gone", null, 2004));
        assertEquals("segment gone", state().get("runtimeError"));
        assertEquals(2, state().get("playerGeneration"));
        assertTrue(playbackEvents().stream().anyMatch(e -> "runtime-error".equals(e.get("reason"))));
    }

    // No candidate can be read
    @Test
    public void fullscreenWithNoReadableCandidateReturnsTheErrorAndClosesTheSession() throws Exception {
        String base = startTvAppAndServer();
        // No detail session exists to hand over.
        assertEquals("surface_handoff_failed", app.call(PLAYER, "play", Map.of("existingNativeServiceSession", true)).code());
        DartExecutor.Reply reply = app.call(PLAYER, "play", Map.of("candidatesJson",
                "[{\"url\":\"" + base + "/gone/a.m3u8\"},{\"url\":\"" + base + "/gone/b.m3u8\"}]"));
        // Builds the activity that the play call started.
        ActivityController<NativeVodPlayerActivity> player = Robolectric.buildActivity(NativeVodPlayerActivity.class,
                shadowOf(app.activity).getNextStartedActivityForResult().intent).setup();
        waitFor("player gives up", () -> player.get().isFinishing());
        shadowOf(app.activity).receiveResult(player.get().getIntent(), shadowOf(player.get()).getResultCode(),
                shadowOf(player.get()).getResultIntent());
        waitFor("result reaches Dart", reply::isDone);
        Map result = (Map) reply.value();
        assertEquals(Boolean.FALSE, result.get("started"));
        assertEquals("No VOD playback candidate succeeded", result.get("error"));
        // Giving up also closes the session, so the state reports it inactive.
        assertEquals(Boolean.FALSE, state().get("active"));
    }

    // The player's remote keys, track panel and related items
    @Test
    public void fullscreenControlsDriveTheSessionAndARelatedItemChoiceReturnsToDart() throws Exception {
        String base = startTvAppAndServer();
        DartExecutor.Reply[] reply = new DartExecutor.Reply[1];
        NativeVodPlayerActivity activity = openFullscreen(base, reply).get();
        // Keys and buttons are tested only once the controls are active.
        waitFor("controls usable", () -> activity.controlsActive);

        // The play/pause key pauses playback that is running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertEquals(Boolean.FALSE, state().get("playWhenReady"));
        // Fast forward moves at least 15 s ahead.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
        waitFor("seek of 15 s", () -> VodPlaybackService.instance.player.getCurrentPosition() >= 15000L);

        // Opens the audio track panel; idle lets its rows be built.
        activity.audioButton.performClick();
        AppHarness.idle();
        // Clicking the French row selects the second audio track.
        assertTrue(clickRowShowing(activity.rootView, "French"));
        waitFor("French selected", () -> Boolean.TRUE.equals(((List<Map>) state().get("audioTracks")).get(1).get("selected")));

        // The episodes panel lists the related items, and choosing Second ends the player.
        activity.episodesButton.performClick();
        AppHarness.idle();
        assertTrue(clickRowShowing(activity.rootView, "Second"));
        waitFor("player finished", activity::isFinishing);
        shadowOf(app.activity).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        waitFor("result reaches Dart", reply[0]::isDone);
        // The chosen episode's id returns to Dart with the play result.
        assertEquals("ep2", ((Map) reply[0].value()).get("selectedRelatedItemId"));
    }
}
