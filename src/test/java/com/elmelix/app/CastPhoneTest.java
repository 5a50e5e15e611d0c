/*
 * Drives the phone side of the cast method channel from end to end. Each test calls channel
 * methods as Dart would through AppHarness, picks or drops a TV through the SessionManager, and
 * answers the app's outgoing Dart calls by firing their recorded callbacks. A cast first sends
 * hardReleaseLocalPlaybackForExternalTv to Dart, and the receiver gets a load only after that call
 * succeeds with true. Tests therefore answer the release and run AppHarness.idle before they check
 * loads or replies. The process-wide CastContext is reset before and after every test so that no
 * session carries over, and state() reads the externalPlaybackState snapshot that most assertions
 * compare against.
 */
package com.elmelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

/** Casting from a phone: the test plays Dart and, through the Cast stand-ins, the user and the TV. */
@RunWith(RobolectricTestRunner.class)
public class CastPhoneTest {
    /**
     * Method channel that every app.call in this class targets.
     */
    static final String CAST = "com.elmelix.app/cast";
    /**
     * Custom namespace of the direct-control join exchange: the request for receiver state is read
     * from it, and the TV's answers are delivered on it.
     */
    static final String NS = "urn:x-cast:com.elmelix.directcontrol.v1";
    /**
     * Live item; its itemId ch1 is what the release call to Dart is expected to carry.
     */
    static final Map<String, Object> NEWS = Map.of("streamUrl", "http://127.0.0.1:8080/live/news.m3u8",
            "title", "News", "itemId", "ch1", "providerId", "p1", "isLive", true);
    /**
     * On-demand item used as the replacement or competing cast; its streamUrl is what the tests
     * expect in the winning load.
     */
    static final Map<String, Object> MOVIE = Map.of("streamUrl", "http://127.0.0.1:8080/vod/movie.mp4",
            "title", "Movie", "itemId", "m7", "providerId", "p1", "isLive", false);

    /**
     * Started app with its activity and the recorded Dart executor; rebuilt for each test in
     * start().
     */
    AppHarness app;
    SessionManager sessions;

    @Before
    public void start() {
        // The reset comes before the app starts, so the activity gets a fresh shared CastContext
        // rather than one left by an earlier test.
        CastContext.reset();
        app = AppHarness.start();
        // Session manager of that shared context; startSession on it plays the user picking a TV,
        // and endCurrentSession plays the user leaving it.
        sessions = CastContext.getSharedInstance(app.activity).sessionManager;
    }

    @After
    public void dropTheProcessWideCastContext() {
        // Reset again afterwards because the context is process wide and the next test class would
        // otherwise see this test's session.
        CastContext.reset();
    }

    @Test
    public void routePickerAnswersMissingSourceAndOpensTheChooserForAPlayableOne() {
        // Without a streamUrl, the picker answers missingSource at once and opens no chooser.
        assertEquals("missingSource", status(app.call(CAST, "showRoutePicker", Map.of("title", "No stream"))));
        // With a playable source, the reply stays pending while the chooser is open, and the
        // chooser count shows the route button was clicked exactly once.
        assertEquals("pending", status(app.call(CAST, "showGoogleCastPicker", NEWS)));
        assertEquals(1, app.activity.routeButton.getChooserOpenedCount());
        // openRoutePicker is not served as a picker on the phone and answers unsupported.
        assertEquals("unsupported", status(app.call(CAST, "openRoutePicker", null)));
    }

    @Test
    public void pickedTvStartsASessionThatReleasesThePhonePlayerAndLoadsOnTheReceiverUntilItEnds() throws Exception {
        // Picker first, then the session: the TV picked afterwards starts the cast that the picker
        // left pending.
        app.call(CAST, "showExternalPlaybackPicker", NEWS);
        CastSession session = sessions.startSession("Living room TV");
        AppHarness.idle();
        // Nothing is loaded yet; the cast waits for Dart to release the phone player, and the
        // release names the item by itemId.
        DartExecutor.Sent release = lastSent("hardReleaseLocalPlaybackForExternalTv");
        assertEquals("ch1", ((Map) release.arguments()).get("itemId"));
        assertTrue(session.remoteClient.loadRequests.isEmpty());
        // Answering true lets the load go ahead; idle runs the main-looper work that the answer
        // posts.
        release.callback().success(true);
        AppHarness.idle();

        // Field w of the single load request holds the custom data, which keeps the source's URL
        // and the receiver mode.
        JSONObject customData = onlyLoad(session.remoteClient).w;
        assertEquals(NEWS.get("streamUrl"), customData.getString("originalStreamUrl"));
        assertEquals("castConnectProduction", customData.getString("receiverMode"));
        Map state = state();
        assertEquals("Living room TV", state.get("routeName"));
        assertEquals("News", state.get("title"));
        assertEquals(Boolean.TRUE, state.get("routeActive"));

        // Ending the session must clear the route and title in the snapshot and push routeActive
        // false to Dart through externalPlaybackStateChanged.
        sessions.endCurrentSession(true);
        AppHarness.idle();
        state = state();
        assertEquals(Boolean.FALSE, state.get("routeActive"));
        assertEquals("", state.get("title"));
        assertEquals(Boolean.FALSE, lastSentArguments("externalPlaybackStateChanged").get("routeActive"));
    }

    @Test
    public void aRefusedPhoneReleaseFailsTheCastAndLoadsNothing() {
        // Here the TV is connected before the picker call, so the call starts the cast at once and
        // its reply stays open until the release is answered.
        CastSession session = sessions.startSession("Living room TV");
        DartExecutor.Reply reply = app.call(CAST, "showRoutePicker", NEWS);
        assertFalse(reply.isDone());
        // false from Dart means the phone player kept its provider connection, so the cast fails
        // with that message and the receiver gets no load.
        lastSent("hardReleaseLocalPlaybackForExternalTv").callback().success(false);
        AppHarness.idle();
        assertEquals("failed", status(reply));
        assertEquals("Phone playback could not release the provider connection.", ((Map) reply.value()).get("message"));
        assertTrue(session.remoteClient.loadRequests.isEmpty());
    }

    @Test
    public void remoteControlPlaysPausesSeeksAndStopsTheTvPlayback() {
        // With no cast running, pause answers false rather than an error.
        assertEquals(Boolean.FALSE, app.call(CAST, "pauseExternalPlayback", null).value());
        CastSession session = castNews();
        RemoteMediaClient tv = session.remoteClient;
        // The TV reports status 2, which the state test reads back as playing; the commands below
        // act on that connected client.
        tv.reportStatus(2);
        assertEquals(Boolean.TRUE, app.call(CAST, "pauseExternalPlayback", null).value());
        assertEquals("paused", state().get("playbackState"));
        assertEquals(Boolean.TRUE, app.call(CAST, "playExternalPlayback", null).value());
        assertEquals(Boolean.TRUE, app.call(CAST, "seekExternalPlayback", Map.of("positionMs", 42_000)).value());
        // Each command reaches the TV client in call order, and the seek carries its milliseconds.
        assertEquals(List.of("pause", "play", "seek:42000"), tv.commands);
        // The position reads back from the snapshot as a Long, although 42_000 was passed as an
        // int.
        assertEquals(42_000L, state().get("positionMs"));

        // stop answers success, sends stop as the fourth command and ends the session, which
        // clears routeActive.
        assertEquals("success", app.call(CAST, "stopExternalPlayback", null).kind());
        assertEquals("stop", tv.commands.get(3));
        assertNull(sessions.getCurrentCastSession());
        assertEquals(Boolean.FALSE, state().get("routeActive"));
    }

    @Test
    public void replaceExternalPlaybackLoadsTheNewItemOnTheConnectedTv() throws Exception {
        // An empty map has no streamUrl, so replace answers missingSource even before any TV is
        // connected.
        assertEquals("missingSource", status(app.call(CAST, "replaceExternalPlayback", new HashMap<>())));
        CastSession session = castNews();
        // Replacing on a connected TV also waits for a fresh phone release before it loads.
        DartExecutor.Reply reply = app.call(CAST, "replaceExternalPlayback", MOVIE);
        lastSent("hardReleaseLocalPlaybackForExternalTv").callback().success(true);
        AppHarness.idle();
        assertEquals("castStarted", status(reply));
        assertEquals("Playback replaced on TV.", ((Map) reply.value()).get("message"));
        // The first load was NEWS from castNews, and the second is MOVIE.
        assertEquals(2, session.remoteClient.loadRequests.size());
        assertEquals(MOVIE.get("streamUrl"), session.remoteClient.loadRequests.get(1).w.getString("originalStreamUrl"));
        assertEquals("Movie", state().get("title"));
    }

    @Test
    public void externalPlaybackStateAndUiDetachFollowTheTvAndArePushedToDart() {
        // Before any cast, the phone still reports casting as supported, with no external
        // playback.
        Map idle = state();
        assertEquals(Boolean.TRUE, idle.get("supported"));
        assertEquals(Boolean.FALSE, idle.get("externalPlaybackActive"));
        // Detaching the UI answers false while nothing plays on a TV, and true once something
        // does.
        assertEquals(Boolean.FALSE, app.call(CAST, "detachExternalPlaybackUi", null).value());

        CastSession session = castNews();
        // The TV's status change is pushed to Dart without any call, so the last
        // externalPlaybackStateChanged carries it.
        session.remoteClient.reportStatus(2);
        AppHarness.idle();
        Map pushed = lastSentArguments("externalPlaybackStateChanged");
        assertEquals(Boolean.TRUE, pushed.get("externalPlaybackActive"));
        assertEquals("playing", pushed.get("playbackState"));
        assertEquals(Boolean.TRUE, app.call(CAST, "detachExternalPlaybackUi", null).value());
        assertEquals(Boolean.TRUE, app.call(CAST, "preserveExternalPlaybackForUiDetach", null).value());
    }

    @Test
    public void joiningATvAsksItsStateByDirectControlAndAdoptsWhatItPlaysOrLoadsWhenIdle() throws Exception {
        // Join intent: the app asks the connected TV what it plays before it decides whether to
        // load.
        CastSession session = sessions.startSession("Living room TV");
        Map<String, Object> join = new HashMap<>(NEWS);
        join.put("connectIntent", "joinExistingOrPlaySelected");
        assertEquals("pending", status(app.call(CAST, "showRoutePicker", join)));
        // The first message sent on the namespace is the JSON request for receiver state.
        JSONObject request = new JSONObject(session.sentMessages.get(NS).get(0));
        assertEquals("request_receiver_state", request.getString("type"));

        // Malformed text is still delivered (true) and changes nothing; the join keeps waiting for
        // a valid answer.
        assertTrue(session.deliverMessage(NS, "not json"));
        // A receiver_state answer makes the app adopt what the TV plays: the title becomes Sports,
        // the pending selection ends and nothing is loaded.
        assertTrue(session.deliverMessage(NS, new JSONObject().put("protocolVersion", 1).put("type", "receiver_state")
                .put("streamUrl", "http://127.0.0.1:8080/live/sports.m3u8").put("title", "Sports")
                .put("itemId", "ch9").toString()));
        AppHarness.idle();
        Map state = state();
        assertEquals("Sports", state.get("title"));
        assertEquals(Boolean.FALSE, state.get("pendingRouteSelection"));
        assertTrue(session.remoteClient.loadRequests.isEmpty());

        // Second join: receiver_idle means the TV plays nothing, so the selected NEWS is cast,
        // starting with the phone release for ch1.
        app.call(CAST, "showRoutePicker", join);
        assertTrue(session.deliverMessage(NS, "{\"protocolVersion\":1,\"type\":\"receiver_idle\"}"));
        AppHarness.idle();
        assertEquals("ch1", ((Map) lastSent("hardReleaseLocalPlaybackForExternalTv").arguments()).get("itemId"));
    }

    @Test
    public void aNewerCastSupersedesOneStillWaitingForThePhoneRelease() throws Exception {
        // The second request arrives while the first still waits on its release; both releases are
        // answered true, yet only the newer request loads.
        CastSession session = sessions.startSession("Living room TV");
        DartExecutor.Reply first = app.call(CAST, "showRoutePicker", NEWS);
        DartExecutor.Sent firstRelease = lastSent("hardReleaseLocalPlaybackForExternalTv");
        DartExecutor.Reply second = app.call(CAST, "replaceExternalPlayback", MOVIE);
        firstRelease.callback().success(true);
        // lastSent now returns the release of the second request.
        lastSent("hardReleaseLocalPlaybackForExternalTv").callback().success(true);
        AppHarness.idle();
        assertEquals("failed", status(first));
        assertEquals("A newer TV playback request replaced this channel.", ((Map) first.value()).get("message"));
        assertEquals("castStarted", status(second));
        // onlyLoad asserts one load in total, so the superseded NEWS never reached the TV.
        assertEquals(MOVIE.get("streamUrl"), onlyLoad(session.remoteClient).w.getString("originalStreamUrl"));
    }

    @Test
    public void aLoadTheTvRefusesOrARouteLostDuringTheReleaseFailsTheCast() {
        CastSession session = sessions.startSession("Living room TV");
        // The next receiver request fails with this code and text, and the text becomes both the
        // reply message and the snapshot error.
        session.remoteClient.failNextRequest(2103, "Receiver app not running");
        DartExecutor.Reply refused = app.call(CAST, "showRoutePicker", NEWS);
        lastSent("hardReleaseLocalPlaybackForExternalTv").callback().success(true);
        AppHarness.idle();
        assertEquals("Receiver app not running", ((Map) refused.value()).get("message"));
        Map state = state();
        assertEquals("googleCastError", state.get("itemStatus"));
        assertEquals("Receiver app not running", state.get("error"));

        // Second cast on the same session: the route is suspended between the release call and its
        // answer, so the true answer no longer leads to a load.
        DartExecutor.Reply lost = app.call(CAST, "showRoutePicker", MOVIE);
        sessions.suspendSession(1);
        lastSent("hardReleaseLocalPlaybackForExternalTv").callback().success(true);
        AppHarness.idle();
        assertEquals("The TV route disconnected before playback started.", ((Map) lost.value()).get("message"));
        // Still one load, the refused NEWS load above; MOVIE was never loaded.
        assertEquals(1, session.remoteClient.loadRequests.size());
    }

    @Test
    public void aJoinTheTvLeavesUnansweredOrAnswersUnknownAttachesWithoutLoading() {
        CastSession session = sessions.startSession("Living room TV");
        Map<String, Object> join = new HashMap<>(NEWS);
        join.put("connectIntent", "joinExistingOrPlaySelected");
        app.call(CAST, "showRoutePicker", join);
        // Until the TV answers, the route selection stays pending.
        assertEquals(Boolean.TRUE, state().get("pendingRouteSelection"));
        // After 2.5 s with no answer, the join stops waiting and attaches to the TV as connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_500));
        assertEquals("googleCastConnected", state().get("itemStatus"));

        app.call(CAST, "showRoutePicker", join);
        // receiver_unknown is handled in the same way: connected, no release asked of Dart,
        // nothing loaded.
        assertTrue(session.deliverMessage(NS, "{\"protocolVersion\":1,\"type\":\"receiver_unknown\"}"));
        assertEquals("googleCastConnected", state().get("itemStatus"));
        // lastSent gives null here because no release was sent anywhere in this test.
        assertNull(lastSent("hardReleaseLocalPlaybackForExternalTv"));
        assertTrue(session.remoteClient.loadRequests.isEmpty());
    }

    /** Casts NEWS to a newly picked TV, Dart releasing the phone player. */
    CastSession castNews() {
        // Session first, then the picker, so the cast starts from the picker call itself.
        CastSession session = sessions.startSession("Living room TV");
        DartExecutor.Reply reply = app.call(CAST, "showRoutePicker", NEWS);
        lastSent("hardReleaseLocalPlaybackForExternalTv").callback().success(true);
        AppHarness.idle();
        assertEquals("castStarted", status(reply));
        return session;
    }

    Map state() {
        // Snapshot map from externalPlaybackState; numeric fields such as positionMs come back as
        // Long.
        return (Map) app.call(CAST, "externalPlaybackState", null).value();
    }

    static String status(DartExecutor.Reply reply) {
        // Reads the status field from a reply whose value is a map; a reply with another value
        // type throws ClassCastException here.
        return (String) ((Map) reply.value()).get("status");
    }

    static MediaLoadRequestData onlyLoad(RemoteMediaClient client) {
        // Fails unless exactly one load reached the client, then returns that load.
        assertEquals(1, client.loadRequests.size());
        return client.loadRequests.get(0);
    }

    /**
     * Scans every call sent to Dart and keeps the last one with the given method name, or null if
     * there is none; because later matches overwrite earlier ones, tests get the newest release
     * request.
     */
    DartExecutor.Sent lastSent(String method) {
        DartExecutor.Sent last = null;
        for (DartExecutor.Sent sent : app.dart.sent()) {
            last = sent.method().equals(method) ? sent : last;
        }
        return last;
    }

    Map lastSentArguments(String method) {
        // Throws NullPointerException when no call of that method was sent.
        return (Map) lastSent(method).arguments();
    }
}
