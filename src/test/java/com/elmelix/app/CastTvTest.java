/*
 * Runs the cast channel on a device that reports the leanback feature, where the phone's casting
 * methods answer unsupported. Both process-wide contexts, CastContext and CastReceiverContext, are
 * reset around each test, and the feature is set before AppHarness.start so the app starts as on a
 * TV. A Cast launch intent switches receiverStartupMode to castReceiver for a limited time, after
 * which the mode falls back to normalTv.
 */
package com.elmelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.cast.tv.CastReceiverContext;

import android.content.Intent;

import com.google.android.gms.cast.tv.media.MediaManager;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;

/** Cast pickers on a TV, Cast launch intents and the options providers: the test plays Dart, the system and, through the stand-ins, a Cast sender. */
@RunWith(RobolectricTestRunner.class)
public class CastTvTest {
    static final String CAST = "com.elmelix.app/cast";
    static final String NS = "urn:x-cast:com.elmelix.directcontrol.v1";

    AppHarness app;

    @Before
    public void startOnATv() {
        CastContext.reset();
        CastReceiverContext.reset();
        // Set before the app starts, so the app's TV check sees the leanback feature from the
        // outset.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.leanback", true);
        app = AppHarness.start();
    }

    @After
    public void dropTheProcessWideCastContexts() {
        CastContext.reset();
        CastReceiverContext.reset();
    }

    @Test
    public void aTvDoesNotCast() {
        Map<String, Object> source = Map.of("streamUrl", "http://127.0.0.1:8080/live/news.m3u8", "title", "News");
        assertEquals("unsupported", status(app.call(CAST, "showRoutePicker", source)));
        assertEquals("unsupported", status(app.call(CAST, "replaceExternalPlayback", source)));
        Map state = (Map) app.call(CAST, "externalPlaybackState", null).value();
        assertEquals(Boolean.FALSE, state.get("supported"));
        // Even where casting is unsupported, the snapshot names the route This TV.
        assertEquals("This TV", state.get("routeName"));
    }

    @Test
    public void aCastLaunchCountsAsReceiverStartupForEightSeconds() {
        assertEquals("normalTv", mode());
        // A later plain MAIN intent does not cancel the receiver startup that the launch intent
        // began.
        app.controller.newIntent(MediaManager.createLaunchIntent(app.activity));
        app.controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals("castReceiver", mode());
        assertEquals(Boolean.TRUE, ((Map) app.call(CAST, "externalPlaybackState", null).value()).get("castConnectLaunchPending"));
        // Nine seconds passes the eight-second window, so the mode falls back to normalTv.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("normalTv", mode());
    }

    @Test
    public void optionsProvidersNameTheAndroidReceiverAndTheDirectControlNamespace() {
        // The shared context takes its options from the app's options provider; the receiver id
        // must not be blank.
        CastOptions options = CastContext.getSharedInstance(app.activity).getCastOptions();
        assertFalse(options.getReceiverApplicationId().isBlank());
        assertTrue(options.launchOptions.r);
        // The receiver context is created here, and its only custom namespace is the
        // direct-control one.
        CastReceiverContext.initInstance(app.activity);
        assertEquals(List.of(NS), CastReceiverContext.getInstance().options.getCustomNamespaces());
    }

    String mode() {
        return (String) ((Map) app.call(CAST, "receiverStartupMode", null).value()).get("mode");
    }

    static String status(DartExecutor.Reply reply) {
        return (String) ((Map) reply.value()).get("status");
    }
}
