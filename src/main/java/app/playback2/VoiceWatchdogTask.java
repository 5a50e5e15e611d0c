/*
 * Runs a two-stage watchdog for a voice search session on the bridge's Handler. A non-zero mode
 * (the stop stage, logged as afterMs=8000) calls stopListening on the bridge's recognizer,
 * replaces any pending bridge.timeoutTask with a mode 0 task and posts it 4000 ms later. Mode 0
 * (the terminal stage) takes the recognizer from the bridge, sends an "error" event with code
 * captureTimeout and destroys the recognizer. Both stages first check isSessionActive(sessionId),
 * so a task left over from an ended session does nothing.
 */
package app.playback2;

import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.util.Log;

import app.bridge.Formatter;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Voice search watchdog. Mode {@code 1} stops listening and schedules mode
 * {@code 0}, which reports a capture timeout and tears the recognizer down.
 */
public final class VoiceWatchdogTask implements Runnable {
    /**
     * 0 runs the terminal stage; any other value runs the stop stage.
     */
    public final int mode;
    public final VoiceSearchBridge bridge;
    public final long sessionId;
    public final String requestId;
    public final String engine;
    public final String locale;

    public VoiceWatchdogTask(VoiceSearchBridge bridge, long sessionId, String requestId,
                              String engine, String locale, int mode) {
        this.mode = mode;
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.engine = engine;
        this.locale = locale;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                VoiceSearchBridge bridge = this.bridge;
                long sessionId = this.sessionId;
                if (!bridge.isSessionActive(sessionId)) return;
                StringBuilder builder = new StringBuilder("[VOICE_SEARCH] event=watchdog-terminal session=");
                builder.append(sessionId);
                builder.append(" request=");
                builder.append(this.requestId);
                Formatter.append(builder, " engine=", this.engine, " locale=", this.locale);
                Log.w("VoiceSearchBridge", builder.append(" graceMs=4000").toString());
                // The recognizer is taken from the bridge before the error event is sent and
                // destroyed only after it.
                SpeechRecognizer recognizer = bridge.releaseRecognizer(sessionId);
                // linkedMapOf keeps the keys in insertion order: sessionId, requestId, code,
                // message.
                bridge.sendEvent("error", MapsKt.linkedMapOf(new Pair[]{new Pair("sessionId", sessionId),
                        new Pair("requestId", this.requestId), new Pair("code", "captureTimeout"),
                        new Pair("message", "Voice capture did not finish on this device. Try again.")}));
                VoiceSearchBridge.destroyRecognizer(recognizer, true);
                return;
            }
            default: {
                VoiceSearchBridge bridge = this.bridge;
                long sessionId = this.sessionId;
                if (!bridge.isSessionActive(sessionId)) return;
                StringBuilder builder = new StringBuilder("[VOICE_SEARCH] event=watchdog-stop session=");
                builder.append(sessionId);
                builder.append(" request=");
                builder.append(this.requestId);
                Formatter.append(builder, " engine=", this.engine, " locale=", this.locale);
                Log.w("VoiceSearchBridge", builder.append(" afterMs=8000").toString());
                try {
                    // A failing stopListening is only logged, so the terminal timeout is still
                    // scheduled.
                    SpeechRecognizer recognizer = bridge.recognizer;
                    if (recognizer != null) recognizer.stopListening();
                } catch (Throwable throwable) {
                    Log.w("VoiceSearchBridge", "Unable to stop speech recognition from watchdog", throwable);
                }
                Handler handler = bridge.handler;
                VoiceWatchdogTask oldTimeout = bridge.timeoutTask;
                // Removes any earlier timeout so at most one terminal task from this path is
                // pending. Storing the new one in bridge.timeoutTask lets later code cancel it.
                if (oldTimeout != null) handler.removeCallbacks(oldTimeout);
                VoiceWatchdogTask timeout = new VoiceWatchdogTask(bridge, sessionId, this.requestId, this.engine, this.locale, 0);
                bridge.timeoutTask = timeout;
                // The 4000 ms delay matches the graceMs=4000 the terminal stage logs.
                handler.postDelayed(timeout, 4000L);
                return;
            }
        }
    }
}
