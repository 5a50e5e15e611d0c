package com.elmelix.app;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: MainActivity under Robolectric as the Android host; the engine's stand-in
 * plays Dart and delivers one call on each channel, printing the replies.
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        AppHarness app = AppHarness.start();
        System.out.println("MainActivity started; signing check finished it: " + app.activity.isFinishing());
        send(app, "com.elmelix.app/system", "getDeviceIdentityProfile", null);
        send(app, "com.elmelix.app/vod_service", "isAvailable", null);
        send(app, "com.elmelix.app/native_vod_player", "isAvailable", null);
        send(app, "com.elmelix.app/cast", "externalPlaybackState", null);
        send(app, "com.elmelix.app/permissions", "requestPermission",
                Collections.singletonMap("permission", "android.permission.RECORD_AUDIO"));
        send(app, "com.elmelix.app/voice_search", "getCapabilities", null);
        send(app, "com.elmelix.app/direct_update", "getInstalledAppInfo", null);
        send(app, "com.elmelix.app/store_billing", "isAvailable", null);
        // Pigeon's calls are messages: the arguments as a list (null without any), the reply a list.
        String pigeon = "dev.flutter.pigeon.video_player_android.AndroidVideoPlayerApi.initialize";
        System.out.println(pigeon + " -> " + app.dart.sendFromDart(pigeon, null).value());
        for (DartExecutor.Sent sent : app.dart.sent()) {
            System.out.println("sent to Dart on " + sent.channel() + ": " + sent.method() + " " + sent.arguments());
        }
    }

    private static void send(AppHarness app, String channel, String method, Object arguments) {
        DartExecutor.Reply reply = app.call(channel, method, arguments);
        String answer = reply.kind() == null ? "pending (waits for the user's answer)"
                : reply.kind() + " " + ("error".equals(reply.kind()) ? reply.code() + ": " + reply.message() : reply.value());
        System.out.println(channel + " " + method + " -> " + answer);
    }
}
