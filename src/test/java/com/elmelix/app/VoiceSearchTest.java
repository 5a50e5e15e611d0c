/*
 * Tests the voice_search channel: capability probing, starting a session with or without the
 * RECORD_AUDIO permission, and the voiceSearchEvent maps the activity sends to Dart as the
 * SpeechRecognizer reports. A session reports starting, then ready, partial text or processing. It
 * ends with a final, cancelled or error event. Each shown ending destroys the recognizer, and late
 * callbacks from a cancelled session no longer reach Dart. Robolectric shadows drive the
 * recognizer, the permission dialog, audio and Bluetooth.
 */
package com.elmelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
    private static final String VOICE = "com.elmelix.app/voice_search";

    private final AppHarness app = AppHarness.start();

    private DartExecutor.Reply call(String method, Object arguments) {
        return app.call(VOICE, method, arguments);
    }

    /** The voiceSearchEvent maps sent to Dart so far. */
    private List<Map> events() {
        List<Map> events = new ArrayList<>();
        // Events are kept in send order, so the last entry is the most recent one.
        for (DartExecutor.Sent sent : app.dart.sent()) {
            if (sent.channel().equals(VOICE) && sent.method().equals("voiceSearchEvent")) {
                events.add((Map) sent.arguments());
            }
        }
        return events;
    }

    private Map lastEvent() {
        List<Map> events = events();
        return events.get(events.size() - 1);
    }

    private static Bundle results(String text) {
        Bundle bundle = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        list.add(text);
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, list);
        return bundle;
    }

    /** Answers the system's permission dialog as the user would. */
    private void answerMicrophone(boolean granted) {
        // The permission request opens a dialog activity for result; this replays the system's
        // answer with the names and results extras, where 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED.
        Intent dialog = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        if (granted) {
            // The grant is also recorded on the application, so later permission checks see it.
            shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        shadowOf(app.activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.RECORD_AUDIO})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {granted ? 0 : -1}));
        // Idling lets the result reach its handler and the resulting events reach Dart.
        AppHarness.idle();
    }

    /** A device with an on-device recognizer and the microphone permission granted. */
    private ShadowSpeechRecognizer startGrantedSession(String requestId) {
        // With the permission already granted, startListening skips the dialog and creates a
        // recognizer at once; the latest recognizer's shadow is returned so tests can fire its
        // callbacks.
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals("success", call("startListening", Map.of("requestId", requestId)).kind());
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void capabilitiesReportTheRecognizerThePermissionAndTheInputRoute() {
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(false);
        Map caps = (Map) call("getCapabilities", null).value();
        assertEquals(Boolean.FALSE, caps.get("available"));
        assertEquals(Boolean.FALSE, caps.get("permissionGranted"));
        // A missing recognizer is reported in the reply value as started false with reason
        // unavailable, not as an error reply.
        Map reply = (Map) call("startListening", null).value();
        assertEquals(Boolean.FALSE, reply.get("started"));
        assertEquals("unavailable", reply.get("reason"));

        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
        // A muted microphone with Bluetooth off leaves no input: the remote needs Bluetooth.
        ((AudioManager) app.activity.getSystemService("audio")).setMicrophoneMute(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The recognizer is available, yet the input is reported not ready, with code
        // bluetoothOff.
        caps = (Map) call("getCapabilities", null).value();
        assertEquals(Boolean.TRUE, caps.get("available"));
        assertEquals(Boolean.TRUE, caps.get("onDeviceAvailable"));
        assertEquals(Boolean.FALSE, caps.get("inputReady"));
        assertEquals("bluetoothOff", caps.get("inputCode"));
    }

    @Test
    public void sessionAsksForTheMicrophoneThenRunsAndIsCancelled() {
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
        // A blank requestId gets a generated one.
        Map reply = (Map) call("startListening", Map.of("requestId", "  ")).value();
        // The generated id starts with voice-.
        assertTrue(((String) reply.get("requestId")).startsWith("voice-"));
        ShadowActivity.PermissionsRequest asked = shadowOf(app.activity).getLastRequestedPermission();
        // The microphone request uses code 7401.
        assertEquals(7401, asked.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        answerMicrophone(false);
        // A denial ends with a permissionDenied event, and no starting event is ever sent.
        assertEquals("permissionDenied", lastEvent().get("code"));
        assertEquals(0, events().stream().filter(e -> e.get("type").equals("starting")).count());

        // Asked again and granted, the session starts.
        call("startListening", Map.of("requestId", "r1"));
        answerMicrophone(true);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("starting", lastEvent().get("type"));
        assertEquals("r1", lastEvent().get("requestId"));
        // Ready comes first, then partial text, which is sent trimmed.
        recognizer.triggerOnReadyForSpeech(new Bundle());
        recognizer.triggerOnPartialResults(results(" hello "));
        AppHarness.idle();
        // The second-to-last event is ready, because the partial result followed it.
        assertEquals("ready", events().get(events().size() - 2).get("type"));
        assertEquals("hello", lastEvent().get("text"));

        // Cancelling sends cancelled with the session's requestId and destroys the recognizer.
        assertEquals("success", call("cancelListening", null).kind());
        assertEquals("cancelled", lastEvent().get("type"));
        assertEquals("r1", lastEvent().get("requestId"));
        assertTrue(recognizer.isDestroyed());
        // A late result of the cancelled session reaches Dart no more.
        int count = events().size();
        // A result fired on the destroyed recognizer adds no event.
        recognizer.triggerOnResults(results("late"));
        AppHarness.idle();
        assertEquals(count, events().size());
    }

    @Test
    public void finalResultEndsTheSessionAndSilenceAfterSpeechEndTimesOut() {
        ShadowSpeechRecognizer recognizer = startGrantedSession("r2");
        // The final text is trimmed, and a final result ends the session and destroys the
        // recognizer.
        recognizer.triggerOnResults(results(" news "));
        AppHarness.idle();
        assertEquals("final", lastEvent().get("type"));
        assertEquals("news", lastEvent().get("text"));
        assertTrue(recognizer.isDestroyed());

        recognizer = startGrantedSession("r3");
        // End of speech sends processing; with no result within the 4 seconds idled below, the
        // session ends with a captureTimeout error for r3.
        recognizer.triggerOnEndOfSpeech();
        AppHarness.idle();
        assertEquals("processing", lastEvent().get("type"));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("captureTimeout", lastEvent().get("code"));
        assertEquals("r3", lastEvent().get("requestId"));
        assertTrue(recognizer.isDestroyed());
    }

    @Test
    public void noMatchWithoutSpeechIsReportedAsNoAudio() {
        ShadowSpeechRecognizer recognizer = startGrantedSession("r4");
        // A no-match error with no speech before it is reported as an error event with code
        // noAudioDetected.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        AppHarness.idle();
        assertEquals("error", lastEvent().get("type"));
        assertEquals("noAudioDetected", lastEvent().get("code"));
    }
}
