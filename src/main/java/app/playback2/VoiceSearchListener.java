/*
 * Receives speech recognizer callbacks for one session and forwards them to the bridge as named
 * events, each tagged with sessionId and requestId. It shares the bridge's handler and its
 * timeoutTask and startTimeoutTask slots to keep at most one post-speech watchdog pending. On a
 * final outcome it takes the recognizer back from the bridge, sends the result or error, and then
 * destroys it. When an on-device attempt yields nothing usable, tryFallback restarts the same
 * request on the default recognizer instead of reporting.
 */
package app.playback2;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.bridge.Formatter;

/**
 * RecognitionListener for a single voice search session.
 * Bound to a specific sessionId; drops events from stale sessions.
 */
public final class VoiceSearchListener implements RecognitionListener {

    public final VoiceSearchBridge bridge;
    public final long sessionId;
    public final StartRequest startRequest;
    public final String requestId;
    public final boolean onDevice;

    /**
     * Time and text of the last partial actually sent, used to throttle and deduplicate partial
     * events.
     */
    public long lastPartialAt;
    public String lastPartialText = "";
    /**
     * lastRms starts as NaN so the first sample skips the change threshold. lastRmsAt starts at 0,
     * so the first sample also passes the 100 ms interval.
     */
    public long lastRmsAt;
    public float lastRms = Float.NaN;
    /**
     * speechStarted, partialSeen and maxRmsDb appear in the logs. They also decide when an empty
     * outcome is reported as noAudioDetected rather than noMatch.
     */
    public boolean speechStarted;
    public boolean partialSeen;
    public Float maxRmsDb;

    public VoiceSearchListener(VoiceSearchBridge bridge, long sessionId, StartRequest request, boolean onDevice) {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.startRequest = request;
        // requestId is cached from the request for use in every event and log line.
        this.requestId = request.requestId;
        this.onDevice = onDevice;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (!bridge.isSessionActive(sessionId)) return;
        String engine = engineName();
        String locale = startRequest.locale;
        StringBuilder builder = new StringBuilder("[VOICE_SEARCH] event=ready session=").append(sessionId).append(" request=");
        Log.i("VoiceSearchBridge", Formatter.appendToString(builder.append(requestId), " engine=", engine, " locale=", locale));
        // Only the ready event carries onDevice, naming the engine that is listening.
        bridge.sendEvent("ready", MapsKt.mapOf(
                TuplesKt.to("sessionId", sessionId),
                TuplesKt.to("requestId", requestId),
                TuplesKt.to("onDevice", onDevice)
        ));
    }

    @Override
    public void onBeginningOfSpeech() {
        if (!bridge.isSessionActive(sessionId)) return;
        // Marking speech here keeps a later empty result or error 7 from being reported as
        // noAudioDetected.
        speechStarted = true;
        String engine = engineName();
        String locale = startRequest.locale;
        Handler handler = bridge.handler;
        Runnable hard = bridge.timeoutTask;
        // Speech has begun, so both pending timeouts are cancelled and replaced by one 8 s
        // VoiceWatchdogTask of kind 1. The runnable is stored in timeoutTask as it is posted, so a
        // later callback can remove it.
        if (hard != null) handler.removeCallbacks(hard);
        bridge.timeoutTask = null;
        Runnable startTimeout = bridge.startTimeoutTask;
        if (startTimeout != null) handler.removeCallbacks(startTimeout);
        bridge.startTimeoutTask = null;
        handler.postDelayed(bridge.timeoutTask = new VoiceWatchdogTask(bridge, sessionId, requestId, engine, locale, 1), 8000L);
        Log.i("VoiceSearchBridge", "[VOICE_SEARCH] event=speech-start session=" + sessionId + " request=" + requestId
                + " engine=" + engineName());
        bridge.sendEvent("speechStart", MapsKt.mapOf(
                TuplesKt.to("sessionId", sessionId),
                TuplesKt.to("requestId", requestId)
        ));
    }

    @Override
    public void onRmsChanged(float rmsDb) {
        if (!bridge.isSessionActive(sessionId)) return;
        // The maximum is updated before throttling, so samples that are never sent still count
        // toward maxRmsDb in the logs.
        maxRmsDb = maxRmsDb == null ? rmsDb : Math.max(maxRmsDb, rmsDb);
        long now = SystemClock.elapsedRealtime();
        // An rms event goes out at most every 100 ms, and only when the level moved by at least
        // 0.7 dB from the last one sent. For example, after 5.0 is sent at 1000 ms, 5.5 at 1150 ms
        // is dropped (a change of 0.5) and 6.0 at 1200 ms is sent.
        if (now - lastRmsAt < 100L) return;
        if (!Float.isNaN(lastRms) && Math.abs(rmsDb - lastRms) < 0.7f) return;
        lastRmsAt = now;
        lastRms = rmsDb;
        bridge.sendEvent("rms", MapsKt.mapOf(
                TuplesKt.to("sessionId", sessionId),
                TuplesKt.to("requestId", requestId),
                TuplesKt.to("value", (double) rmsDb)
        ));
    }

    @Override
    public void onBufferReceived(byte[] buffer) {}

    @Override
    public void onEndOfSpeech() {
        if (!bridge.isSessionActive(sessionId)) return;
        // Speech has ended, so the 8 s timeout is dropped. A 4 s VoiceWatchdogTask of kind 0 then
        // replaces any earlier start timeout while results are pending.
        Runnable hard = bridge.timeoutTask;
        if (hard != null) bridge.handler.removeCallbacks(hard);
        bridge.timeoutTask = null;
        String engine = engineName();
        String locale = startRequest.locale;
        Handler handler = bridge.handler;
        Runnable startTimeout = bridge.startTimeoutTask;
        if (startTimeout != null) handler.removeCallbacks(startTimeout);
        handler.postDelayed(bridge.startTimeoutTask = new VoiceWatchdogTask(bridge, sessionId, requestId, engine, locale, 0), 4000L);
        Log.i("VoiceSearchBridge",
                "[VOICE_SEARCH] event=speech-end session=" + sessionId + " request=" + requestId + " engine=" + engineName()
                + " speechStarted=" + speechStarted + " partialSeen=" + partialSeen + " maxRmsDb=" + maxRmsDbText());
        bridge.sendEvent("processing", MapsKt.mapOf(
                TuplesKt.to("sessionId", sessionId),
                TuplesKt.to("requestId", requestId)
        ));
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (!bridge.isSessionActive(sessionId)) return;
        ArrayList<String> partialList = partialResults != null
                ? partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
        String text = partialList != null
                ? CollectionsKt.firstOrNull(partialList) : null;
        // The first hypothesis is trimmed, and a missing or blank one is ignored entirely.
        if (text != null) text = StringsKt.trim((CharSequence) text).toString();
        if (text == null) text = "";
        if (text.length() == 0) return;
        // partialSeen is set for any new non-empty text, even when the 80 ms throttle then drops
        // it. Dropped text is not stored, so the same text arriving later is still sent. For
        // example, with "hel" sent at 0 ms, "hello" at 50 ms is dropped and "hello" at 120 ms is
        // sent.
        if (!text.equals(lastPartialText)) {
            partialSeen = true;
            long now = SystemClock.elapsedRealtime();
            if (now - lastPartialAt < 80L) return;
            lastPartialAt = now;
            lastPartialText = text;
            bridge.sendEvent("partial", MapsKt.mapOf(
                    TuplesKt.to("sessionId", sessionId),
                    TuplesKt.to("requestId", requestId),
                    TuplesKt.to("text", text)
            ));
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (!bridge.isSessionActive(sessionId)) return;
        List<String> list = results != null
                ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
        if (list == null) list = CollectionsKt.emptyList();
        // Only the first alternative, trimmed, decides success; the untrimmed list is still sent
        // as alternatives.
        String top = list.isEmpty() ? null : (String) list.get(0);
        if (top != null) top = StringsKt.trim((CharSequence) top).toString();
        if (top == null) top = "";
        String engine = engineName();
        String locale = startRequest.locale;
        StringBuilder builder = new StringBuilder("[VOICE_SEARCH] event=results session=");
        builder.append(sessionId);
        builder.append(" request=");
        builder.append(requestId);
        Formatter.append(builder, " engine=", engine, " locale=", locale);
        Log.i("VoiceSearchBridge",
                builder.append(" resultCount=").append(list.size()).append(" textChars=").append(top.length())
                .append(" speechStarted=").append(speechStarted).append(" partialSeen=").append(partialSeen)
                .append(" maxRmsDb=").append(maxRmsDbText()).toString());
        // An empty top result first tries the on-device fallback. When that restarts the request,
        // tryFallback has already released this recognizer, so nothing more is sent here.
        if (top.length() == 0 && tryFallback("emptyResult")) return;
        // The recognizer is taken back from the bridge before the outcome event is sent, and is
        // destroyed only afterwards.
        SpeechRecognizer recognizerToDestroy = bridge.releaseRecognizer(sessionId);
        if (top.length() == 0) {
            // With neither a speech start nor any partial seen, the empty result is treated as the
            // microphone hearing nothing.
            boolean noAudio = !speechStarted && !partialSeen;
            String errCode = noAudio ? "noAudioDetected" : "noMatch";
            String errMessage = noAudio
                    ? "No microphone speech was detected. Check the TV or remote microphone and try again."
                    : "No speech was recognized. Try again.";
            bridge.sendEvent("error", MapsKt.mapOf(
                    TuplesKt.to("sessionId", sessionId),
                    TuplesKt.to("requestId", requestId),
                    TuplesKt.to("code", errCode),
                    TuplesKt.to("message", errMessage)
            ));
        } else {
            bridge.sendEvent("final", MapsKt.mapOf(
                    TuplesKt.to("sessionId", sessionId),
                    TuplesKt.to("requestId", requestId),
                    TuplesKt.to("text", top),
                    TuplesKt.to("alternatives", list)
            ));
        }
        // The recognizer is destroyed on both outcomes, after the event, with the same false
        // argument used throughout this listener.
        VoiceSearchBridge.destroyRecognizer(recognizerToDestroy, false);
    }

    @Override
    public void onError(int errorCode) {
        if (!bridge.isSessionActive(sessionId)) return;
        Pair<String, String> errPair;
        // Native codes map to a stable code and a user message. 1 and 2 share network, 4 and 11
        // share service, and any unlisted code becomes unknown.
        switch (errorCode) {
            case 1:
            case 2:
                errPair = new Pair<>("network", "Voice recognition needs a network connection on this device.");
                break;
            case 3:
                errPair = new Pair<>("audio", "The microphone audio could not be read.");
                break;
            case 4:
            case 11:
                errPair = new Pair<>("service", "The voice recognition service is unavailable.");
                break;
            case 5:
                errPair = new Pair<>("cancelled", "Voice search was cancelled.");
                break;
            case 6:
                errPair = new Pair<>("timeout", "No speech was heard. Try again.");
                break;
            case 7:
                errPair = new Pair<>("noMatch", "No speech was recognized. Try again.");
                break;
            case 8:
                errPair = new Pair<>("busy", "Voice recognition is busy. Try again in a moment.");
                break;
            case 9:
                errPair = new Pair<>("permissionDenied", "Microphone permission is required for voice search.");
                break;
            case 10:
                errPair = new Pair<>("rateLimited", "Too many voice requests. Try again shortly.");
                break;
            case 12:
                errPair = new Pair<>("languageUnsupported", "This recognition language is not supported.");
                break;
            case 13:
                errPair = new Pair<>("languageUnavailable", "This recognition language is not downloaded.");
                break;
            default:
                errPair = new Pair<>("unknown", "Voice search could not complete.");
                break;
        }
        String errCode = errPair.getFirst();
        String errMessage = errPair.getSecond();
        String engine = engineName();
        String locale = startRequest.locale;
        StringBuilder builder = new StringBuilder("[VOICE_SEARCH] event=error session=");
        builder.append(sessionId);
        builder.append(" request=");
        builder.append(requestId);
        Formatter.append(builder, " engine=", engine, " locale=", locale);
        Log.w("VoiceSearchBridge",
                builder.append(" nativeCode=").append(errorCode).append(" code=").append(errCode)
                .append(" speechStarted=").append(speechStarted).append(" partialSeen=").append(partialSeen)
                .append(" maxRmsDb=").append(maxRmsDbText()).toString());
        // Only the codes mapped to noMatch, languageUnsupported and languageUnavailable may
        // trigger the on-device fallback; all other errors are reported at once.
        boolean fallbackEligible = errorCode == 7
                || errorCode == 12 || errorCode == 13;
        if (fallbackEligible && tryFallback(errCode)) return;
        SpeechRecognizer recognizer = bridge.releaseRecognizer(sessionId);
        // Code 7 with no speech start and no partial is reported as noAudioDetected with the
        // microphone message, matching the empty-result path in onResults.
        boolean noAudio = errorCode == 7
                && !speechStarted && !partialSeen;
        String eventCode = noAudio ? "noAudioDetected" : errCode;
        String eventMessage = noAudio
                ? "No microphone speech was detected. Check the TV or remote microphone and try again."
                : errMessage;
        // Code 5, mapped to cancelled, is sent as a cancelled event; every other code is sent as
        // an error.
        String eventType = Intrinsics.areEqual(errCode, "cancelled") ? "cancelled" : "error";
        bridge.sendEvent(eventType, MapsKt.mapOf(
                TuplesKt.to("sessionId", sessionId),
                TuplesKt.to("requestId", requestId),
                TuplesKt.to("code", eventCode),
                TuplesKt.to("message", eventMessage)
        ));
        VoiceSearchBridge.destroyRecognizer(recognizer, false);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {}

    /** Restarts the request on the default recognizer when the on-device one failed. */
    public final boolean tryFallback(String code) {
        // Fallback applies only to an on-device listener whose request preferred on-device. The
        // restarted request has preferOnDevice set to false, and a default-engine listener always
        // returns false here.
        if (!onDevice || !startRequest.preferOnDevice) return false;
        boolean available = false;
        try {
            // If the availability probe throws, the default recognizer is treated as unavailable
            // and the caller reports the original outcome.
            available = SpeechRecognizer.isRecognitionAvailable(bridge.activity);
        } catch (Throwable ignored) {
            // availability probe failed
        }
        if (!available) return false;
        long failedSessionId = sessionId;
        SpeechRecognizer failedRecognizer = bridge.releaseRecognizer(failedSessionId);
        VoiceSearchBridge.destroyRecognizer(failedRecognizer, false);
        String locale = startRequest.locale;
        boolean s = speechStarted;
        boolean p = partialSeen;
        String max = maxRmsDbText();
        StringBuilder builder = new StringBuilder("[VOICE_SEARCH] event=fallback session=");
        builder.append(failedSessionId);
        builder.append(" request=");
        builder.append(requestId);
        Formatter.append(builder, " from=onDevice to=default locale=", locale, " reason=", code);
        Log.i("VoiceSearchBridge",
                builder.append(" speechStarted=").append(s).append(" partialSeen=").append(p)
                .append(" maxRmsDb=").append(max).toString());
        // The restart keeps requestId, locale and prompt, and returning true makes the caller skip
        // its own release and event.
        bridge.startSession(new StartRequest(startRequest.requestId, locale, startRequest.prompt, false));
        return true;
    }

    public final String engineName() {
        // Labels logs by this listener's own engine, not by the request's preference.
        return onDevice ? "onDevice" : "default";
    }

    public final String maxRmsDbText() {
        // Reports none when no rms sample arrived at all.
        return maxRmsDb != null ? String.valueOf(maxRmsDb.floatValue()) : "none";
    }
}
