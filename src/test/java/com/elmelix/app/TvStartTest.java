/*
 * Runs the app's activity as a TV app started through AppHarness.startBehindTheCheck with launch
 * on boot already on, then plays Cast senders, the system and Dart against it. Cast Connect loads
 * arrive either through the MediaManager or as a LOAD intent. Both go to Dart as castConnectLoad
 * and are kept for a single takePendingCastConnectLoad. The sender's task completes only when a
 * playback confirmation for the same item arrives. CastContext and CastReceiverContext are
 * process-wide, so they are reset both before the harness starts and after each test. Other tests
 * cover receiver stops on stop and destroy, retry cancellation, receiver-state requests,
 * SCREEN_ON, and reminders that fire while the app is open.
 */
package com.elmelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.cast.tv.CastReceiverContext;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.tv.media.MediaManager;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.tasks.Task;

/**
 * A TV start that begins behind the signing check: direct-control messages, Cast Connect loads and
 * the receiver's stop, a reminder while the app is open, and SCREEN_ON. The test plays Dart, the
 * system and, through the stand-ins, a Cast sender.
 */
@RunWith(RobolectricTestRunner.class)
public class TvStartTest {
    static final String CAST = "com.elmelix.app/cast";
    /**
     * Namespace of the JSON direct-control messages that phones send to the receiver.
     */
    static final String NS = "urn:x-cast:com.elmelix.directcontrol.v1";

    private final Application context = RuntimeEnvironment.getApplication();
    AppHarness app;

    @Before
    public void startOnATvBehindTheCheck() {
        // Reset before the harness starts, so listeners left over from an earlier test cannot
        // attach to this activity.
        CastContext.reset();
        CastReceiverContext.reset();
        // Both the leanback feature and the launch_on_boot preference are set before the harness
        // starts, so the activity starts as a TV with launch on boot already on.
        shadowOf(context.getPackageManager()).setSystemFeature("android.software.leanback", true);
        context.getSharedPreferences("elmelix_tv_startup", 0).edit().putBoolean("launch_on_boot", true).commit();
        app = AppHarness.startBehindTheCheck();
        // An activity that has not finished has passed the check it was started behind.
        assertFalse(app.activity.isFinishing());
    }

    @After
    public void dropTheProcessWideCastContexts() {
        CastContext.reset();
        CastReceiverContext.reset();
    }

    /** A live LOAD as the phone's sender builds it, with a title and a request header. */
    static MediaLoadRequestData liveLoad(String url, String title, String itemId) throws Exception {
        // The stream URL appears both as the content id and as originalStreamUrl; httpHeaders
        // reaches Dart as a map, and the 2000 ms probe target sets the retry delay in
        // aSenderStopCancelsAScheduledRetry.
        JSONObject customData = new JSONObject().put("receiverMode", "castConnectProduction")
                .put("originalStreamUrl", url).put("isLive", true).put("itemId", itemId).put("providerId", "p1")
                .put("httpHeaders", new JSONObject().put("User-Agent", "Elmelix"))
                .put("providerProbeTargetElapsedMs", new JSONArray().put(2000));
        MediaMetadata metadata = new MediaMetadata(1);
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
        MediaInfo mediaInfo = new MediaInfo(url, 2, "application/x-mpegURL", metadata, -1L, null, null,
                customData.toString(), null, null, null, null, -1L, null, null, null, null);
        // The same customData object goes into the request, and its string form into MediaInfo, as
        // a sender would send it.
        return new MediaLoadRequestData(mediaInfo, null, Boolean.TRUE, -1L, 1.0, null, customData, null, null, null,
                null, 0L);
    }

    List<DartExecutor.Sent> sent(String method) {
        // Filters every call the activity sent to Dart, on any channel, by method name, keeping
        // send order.
        return app.dart.sent().stream().filter(s -> s.method().equals(method)).toList();
    }

    @Test
    public void aCastConnectLoadReachesDartAndIsSettledByItsPlayback() throws Exception {
        // The Task is the one the sender waits on; it stays open until Dart confirms playback.
        Task task = (Task) CastReceiverContext.mediaManager.deliverLoad("sender-1",
                liveLoad("http://127.0.0.1:8080/live/news.m3u8", "News", "ch1"));
        AppHarness.idle();
        // The title comes from the metadata and the headers from customData.
        Map load = (Map) sent("castConnectLoad").get(0).arguments();
        assertEquals("http://127.0.0.1:8080/live/news.m3u8", load.get("streamUrl"));
        assertEquals("News", load.get("title"));
        assertEquals(Map.of("User-Agent", "Elmelix"), load.get("httpHeaders"));
        // Once a load has arrived, the startup mode reports castReceiver.
        assertEquals("castReceiver", ((Map) app.call(CAST, "receiverStartupMode", null).value()).get("mode"));
        // The pending load is handed out once, equal to what was sent, and is then consumed, so a
        // second take answers null.
        assertEquals(load, app.call(CAST, "takePendingCastConnectLoad", null).value());
        assertNull(app.call(CAST, "takePendingCastConnectLoad", null).value());
        // Another item's confirmation is stale; this item's settles the sender's task.
        String news = "http://127.0.0.1:8080/live/news.m3u8";
        app.call(CAST, "castConnectReceiverPlaybackStarted", Map.of("itemId", "other", "streamUrl", news, "providerId", "p1"));
        assertFalse(task.isComplete());
        // Only a confirmation whose itemId matches the load settles the task successfully.
        app.call(CAST, "castConnectReceiverPlaybackStarted", Map.of("itemId", "ch1", "streamUrl", news, "providerId", "p1"));
        assertTrue(task.isComplete() && task.isSuccessful());

        // A LOAD intent (the TV app launched by the sender) takes the same path.
        app.controller.newIntent(MediaManager.createLoadIntent(app.activity, "sender-1",
                liveLoad("http://127.0.0.1:8080/live/sport.m3u8", "Sport", "ch2")));
        AppHarness.idle();
        assertEquals("Sport", ((Map) sent("castConnectLoad").get(1).arguments()).get("title"));
        // A playback failure with an ordinary reason leaves the receiver inactive.
        app.call(CAST, "castConnectReceiverPlaybackFailed", Map.of("itemId", "ch2",
                "streamUrl", "http://127.0.0.1:8080/live/sport.m3u8", "providerId", "p1", "reason", "decoder"));
        assertFalse(app.activity.isReceiverActive());
    }

    @Test
    public void receiverPlaybackStopsOnStopAndOnDestroy() throws Exception {
        CastReceiverContext.mediaManager.deliverLoad("sender-1", liveLoad("http://127.0.0.1:8080/live/news.m3u8", "News", "ch1"));
        // Pausing and stopping the activity makes it ask Dart to stop receiver playback with the
        // backgrounded reason.
        app.controller.pause().stop();
        AppHarness.idle();
        DartExecutor.Sent stop = sent("stopCastConnectReceiverPlayback").get(0);
        assertEquals(Map.of("reason", "tv_app_backgrounded"), stop.arguments());
        // Dart answers the stop with true, and the receiver is inactive after that.
        stop.callback().success(Boolean.TRUE);
        assertFalse(app.activity.isReceiverActive());

        // A load that arrives while the app is in the background is stopped when it is destroyed.
        CastReceiverContext.mediaManager.deliverLoad("sender-1", liveLoad("http://127.0.0.1:8080/live/sport.m3u8", "Sport", "ch2"));
        AppHarness.idle();
        // A load that arrives in the background makes the receiver active again.
        assertTrue(app.activity.isReceiverActive());
        app.controller.destroy();
        AppHarness.idle();
        List<DartExecutor.Sent> stops = sent("stopCastConnectReceiverPlayback");
        assertEquals(Map.of("reason", "tv_app_destroyed"), stops.get(stops.size() - 1).arguments());
        // Destroying the activity also removes its lifecycle listeners from the process-wide
        // receiver context.
        assertTrue(CastReceiverContext.getInstance().lifecycleListeners.isEmpty());
    }

    // A provider-busy failure schedules a retry at the sender's 2000 ms probe target; the
    // sender stopping the app in the meantime cancels it, so nothing restarts.
    @Test
    public void aSenderStopCancelsAScheduledRetry() throws Exception {
        String news = "http://127.0.0.1:8080/live/news.m3u8";
        CastReceiverContext.mediaManager.deliverLoad("sender-1", liveLoad(news, "News", "ch1"));
        AppHarness.idle();
        // A busy-provider failure leaves the receiver inactive while the retry waits.
        app.call(CAST, "castConnectReceiverPlaybackFailed", Map.of("itemId", "ch1", "streamUrl", news,
                "providerId", "p1", "reason", "provider_connection_busy"));
        assertFalse(app.activity.isReceiverActive());
        // Plays the sender stopping the app by calling every registered listener.
        CastReceiverContext.getInstance().lifecycleListeners.forEach(CastReceiverContext.EventCallback::onStopApplication);
        // Three seconds passes the 2000 ms target, yet only the original load was ever sent to
        // Dart, so the retry was cancelled.
        shadowOf(context.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, sent("castConnectLoad").size());
        assertFalse(app.activity.isReceiverActive());
    }

    @Test
    public void aPhonesReceiverStateRequestIsAnsweredWithTheTvScenesPlayback() throws Exception {
        // A true result means the message on the direct-control namespace was accepted by a
        // handler.
        assertTrue(CastReceiverContext.getInstance().deliverMessage(NS, "sender-1",
                "{\"protocolVersion\":1,\"type\":\"request_receiver_state\",\"requestId\":5}"));
        AppHarness.idle();
        // The answer is built from Dart's reply to the snapshot request, so it only goes out after
        // Dart answers.
        sent("castConnectReceiverPlaybackSnapshot").get(0).callback().success(Map.of("stateKnown", true,
                "playing", true, "streamUrl", "http://127.0.0.1:8080/live/news.m3u8", "title", "News"));
        // The reply goes back to the sender that asked, as type receiver_state, echoing requestId
        // 5 and carrying the snapshot's title.
        CastReceiverContext.Message reply = CastReceiverContext.getInstance().sentMessages.get(0);
        assertEquals("sender-1", reply.senderId());
        JSONObject state = new JSONObject(reply.text());
        assertEquals("receiver_state", state.getString("type"));
        assertEquals(5, state.getLong("requestId"));
        assertEquals("News", state.getString("title"));
    }

    // SCREEN_ON reaches the receiver MainActivity registers at run time on a TV.
    @Test
    public void screenOnStartsTheAppWhenLaunchOnBootIsOn() {
        // The broadcast goes to the application context; with launch on boot on, it starts the
        // app's activity.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppHarness.idle();
        assertEquals(MainActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    // A reminder that fires while the app is open goes to Dart, not to the notification shade.
    @Test
    public void aReminderFiringWhileTheAppIsOpenGoesToDart() {
        // The notification permission is granted, so an empty notification shade comes from
        // routing the reminder to Dart, not from a missing permission.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The extras are those a programme reminder carries; reminderId is the one checked on the
        // Dart side.
        context.sendBroadcast(new Intent("com.elmelix.app.PROGRAMME_REMINDER").setClass(context, ProgrammeReminderReceiver.class)
                .putExtra("notificationId", 9).putExtra("reminderId", "r9").putExtra("programmeTitle", "Match")
                .putExtra("providerId", "p1").putExtra("channelItemId", "c1"));
        AppHarness.idle();
        DartExecutor.Sent fired = sent("programmeReminderFired").get(0);
        // The reminder arrives on the programme_reminders channel, not on the system channel.
        assertEquals("com.elmelix.app/programme_reminders", fired.channel());
        assertEquals("r9", ((Map) fired.arguments()).get("reminderId"));
        assertTrue(shadowOf((android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }
}
