package com.elmelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import F2.CastRegistry;

import android.content.Intent;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.tv.media.MediaManager;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import y2.MediaLoadRequestData;
import z2.CastContextHolder;
import z2.c_2;

/** Jobs 17 and 20 on a TV, 23 to 25: the test plays Dart, the system and, through the stand-ins, a Cast sender. */
@RunWith(RobolectricTestRunner.class)
public class CastTvTest {
    static final String CAST = "com.elmelix.app/cast";
    static final String NS = "urn:x-cast:com.elmelix.directcontrol.v1";

    AppHarness app;

    @Before
    public void startOnATv() {
        CastContextHolder.reset();
        CastRegistry.reset();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.leanback", true);
        app = AppHarness.start();
    }

    @After
    public void dropTheProcessWideCastContexts() {
        CastContextHolder.reset();
        CastRegistry.reset();
    }

    @Test
    public void aTvDoesNotCast() {
        Map<String, Object> source = Map.of("streamUrl", "http://127.0.0.1:8080/live/news.m3u8", "title", "News");
        assertEquals("unsupported", status(app.call(CAST, "showRoutePicker", source)));
        assertEquals("unsupported", status(app.call(CAST, "replaceExternalPlayback", source)));
        Map state = (Map) app.call(CAST, "externalPlaybackState", null).value();
        assertEquals(Boolean.FALSE, state.get("supported"));
        assertEquals("This TV", state.get("routeName"));
    }

    @Test
    public void anUntrustedBuildStartsNoCastConnectReceiverSoASendersLoadNeverReachesDart() throws Exception {
        // The signing check finishes the activity before the receiver is set up.
        assertTrue(app.activity.isFinishing());
        assertNull(CastRegistry.getInstance());
        app.controller.newIntent(MediaManager.createLoadIntent(app.activity, "sender-1", liveLoad()));
        AppHarness.idle();
        assertEquals(Map.of("mode", "castReceiver", "receiverOnly", true, "launchAction", MediaManager.ACTION_LOAD),
                app.call(CAST, "receiverStartupMode", null).value());
        assertNull(app.call(CAST, "takePendingCastConnectLoad", null).value());
        assertEquals("success", app.call(CAST, "castConnectReceiverPlaybackStarted", Map.of("itemId", "ch1")).kind());
        assertEquals("success", app.call(CAST, "castConnectReceiverPlaybackFailed", Map.of("itemId", "ch1")).kind());

        app.controller.pause().stop().destroy();
        AppHarness.idle();
        assertFalse(methodsSent().contains("castConnectLoad"));
        assertFalse(methodsSent().contains("stopCastConnectReceiverPlayback"));
    }

    @Test
    public void aCastLaunchCountsAsReceiverStartupForEightSeconds() {
        assertEquals("normalTv", mode());
        app.controller.newIntent(MediaManager.createLaunchIntent(app.activity));
        app.controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals("castReceiver", mode());
        assertEquals(Boolean.TRUE, ((Map) app.call(CAST, "externalPlaybackState", null).value()).get("castConnectLaunchPending"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("normalTv", mode());
    }

    @Test
    public void optionsProvidersNameTheAndroidReceiverAndTheDirectControlNamespace() {
        c_2 options = CastContextHolder.getSharedInstance(app.activity).getCastOptions();
        assertFalse(options.getReceiverApplicationId().isBlank());
        assertTrue(options.launchOptions.r);
        CastRegistry.initInstance(app.activity);
        assertEquals(List.of(NS), CastRegistry.getInstance().options.getCustomNamespaces());
    }

    String mode() {
        return (String) ((Map) app.call(CAST, "receiverStartupMode", null).value()).get("mode");
    }

    List<String> methodsSent() {
        return app.dart.sent().stream().map(DartExecutor.Sent::method).toList();
    }

    static String status(DartExecutor.Reply reply) {
        return (String) ((Map) reply.value()).get("status");
    }

    /** A live LOAD as the phone's sender builds it. */
    static MediaLoadRequestData liveLoad() throws Exception {
        String url = "http://127.0.0.1:8080/live/news.m3u8";
        JSONObject customData = new JSONObject().put("receiverMode", "castConnectProduction")
                .put("originalStreamUrl", url).put("isLive", true).put("itemId", "ch1").put("providerId", "p1");
        MediaInfo mediaInfo = new MediaInfo(url, 2, "application/x-mpegURL", null, -1L, null, null,
                customData.toString(), null, null, null, null, -1L, null, null, null, null);
        return new MediaLoadRequestData(mediaInfo, null, Boolean.TRUE, -1L, 1.0, null, customData, null, null, null,
                null, 0L);
    }
}
