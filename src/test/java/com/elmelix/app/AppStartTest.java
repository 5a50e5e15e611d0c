/*
 * Starts the activity through the harness and checks that engine set-up registers a handler on
 * every app channel, that the signing check finishes the activity, and that system and
 * voice-search calls answer as Dart expects.
 */
package com.elmelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsUpEveryChannelAndTheSigningCheckFinishesAnUntrustedBuild() {
        AppHarness app = AppHarness.start();
        // Robolectric's package carries no trusted release certificate, so the check finishes it.
        assertTrue(app.activity.isFinishing());
        for (String channel : new String[] {"com.elmelix.app/system", "com.elmelix.app/vod_service",
                "com.elmelix.app/native_vod_player", "com.elmelix.app/cast", "com.elmelix.app/permissions",
                "com.elmelix.app/voice_search", "com.elmelix.app/direct_update", "com.elmelix.app/store_billing"}) {
            assertTrue(channel, app.dart.hasMethodCallHandler(channel));
        }

        // Robolectric reports no leanback feature unless a test declares it, so the TV query
        // answers false.
        DartExecutor.Reply tv = app.call("com.elmelix.app/system", "isAndroidTvDevice", null);
        assertEquals("success", tv.kind());
        assertEquals(Boolean.FALSE, tv.value());

        DartExecutor.Reply voice = app.call("com.elmelix.app/voice_search", "getCapabilities", null);
        assertEquals("success", voice.kind());
        // Robolectric grants no runtime permissions unless a test does, so permissionGranted is
        // false.
        assertFalse((Boolean) ((Map) voice.value()).get("permissionGranted"));

        // A method the channel does not know is answered with notImplemented rather than an error.
        assertEquals("notImplemented", app.call("com.elmelix.app/system", "noSuchMethod", null).kind());
    }
}
