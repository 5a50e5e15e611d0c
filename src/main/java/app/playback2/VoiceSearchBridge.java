/*
 * Serves the Flutter voice_search method channel, answering getCapabilities, startListening and
 * cancelListening, and reports session progress back as event maps. startListening turns loosely
 * typed arguments into a StartRequest with trimmed values and defaults, then hands it and the
 * pending result to a DispatchTask on the UI thread. startSession silently cancels any earlier
 * session, picks an on-device or default SpeechRecognizer and starts it. Sessions are numbered by
 * sessionId, which only grows; cancelSession, releaseRecognizer and isSessionActive compare
 * against it so work tied to an older number is ignored. Events go through sendEvent, which drops
 * them once disposed is set.
 */
package app.playback2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel.Result;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.billing.DispatchTask;
import app.bridge.TypedDelegate;
import app.player.DispatchRunnable;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import app.messaging.MultiTask;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class VoiceSearchBridge implements MethodCallHandler {
    public final Activity activity;
    public final MethodChannel channel;
    public final Handler handler;
    /**
     * Checked by startListening, sendEvent and isSessionActive. Once true, new starts are refused
     * and no further events are sent.
     */
    public boolean disposed;
    /**
     * Incremented by cancelSession and by startSession, so one start after a cancel moves it by
     * two.
     */
    public long sessionId;
    public String requestId;
    public SpeechRecognizer recognizer;
    /**
     * The two watchdog tasks are removed from handler together with the recognizer whenever a
     * session is cancelled or released, so neither fires for a later session.
     */
    public VoiceWatchdogTask timeoutTask;
    public VoiceWatchdogTask startTimeoutTask;
    /**
     * Cleared by cancelSession along with the rest of the session state.
     */
    public StartRequest pendingRequest;

    public VoiceSearchBridge(MainActivity mainActivity, BinaryMessenger typedDelegate) {
        this.activity = mainActivity;
        MethodChannel platformChannel = new MethodChannel(typedDelegate, "com.elmelix.app/voice_search");
        this.channel = platformChannel;
        // Bound to the main looper, so removeCallbacks reaches tasks posted on that same queue.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * A null recognizer is a no-op. cancel and destroy are guarded separately, so destroy still
     * runs when cancel throws.
     */
    public static void destroyRecognizer(SpeechRecognizer speechRecognizer, boolean cancelFirst) {
        if (speechRecognizer != null) {
            if (cancelFirst) {
                try {
                    speechRecognizer.cancel();
                } catch (Throwable th) {
                }
            }
            try {
                speechRecognizer.destroy();
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public final void onMethodCall(MethodCall channelBinding, Result pluginResult) {
        String method = (String) channelBinding.method;
        if (method != null) {
            // The hashCode switch is confirmed with equals. A null method, an unknown name or a
            // hash match with a different name falls through to notImplemented.
            switch (method.hashCode()) {
                case -1573057927:
                    if (method.equals("startListening")) {
                        Object arguments = channelBinding.arguments;
                        Map map;
                        if (arguments instanceof Map) {
                            map = (Map) arguments;
                        } else {
                            map = null;
                        }
                        // A disposed bridge replies with an error, while an unavailable recognizer
                        // replies with success carrying started false and reason unavailable.
                        if (this.disposed) {
                            pluginResult.error("disposed", "Voice search bridge is disposed.", null);
                            return;
                        }
                        if (!Objects.equals(getCapabilities().get("available"), Boolean.TRUE)) {
                            pluginResult.success(MapsKt.mapOf(new Pair("started", Boolean.FALSE), new Pair("reason", "unavailable")));
                            return;
                        }
                        Object requestIdValue;
                        if (map != null) {
                            requestIdValue = map.get("requestId");
                        } else {
                            requestIdValue = null;
                        }
                        String requestIdArg;
                        if (requestIdValue instanceof String) {
                            requestIdArg = (String) requestIdValue;
                        } else {
                            requestIdArg = null;
                        }
                        // Blank or non-string values count as absent. For example, "  abc "
                        // becomes "abc", while "   " becomes null and is replaced by "voice-" plus
                        // the current nanoTime.
                        String requestId = null;
                        if (requestIdArg != null) {
                            requestId = StringsKt.trim((CharSequence) requestIdArg).toString();
                            if (requestId.length() <= 0) {
                                requestId = null;
                            }
                        }
                        if (requestId == null) {
                            requestId = "voice-" + System.nanoTime();
                        }
                        Object localeValue;
                        if (map != null) {
                            localeValue = map.get("locale");
                        } else {
                            localeValue = null;
                        }
                        String localeArg;
                        if (localeValue instanceof String) {
                            localeArg = (String) localeValue;
                        } else {
                            localeArg = null;
                        }
                        String locale = null;
                        if (localeArg != null) {
                            locale = StringsKt.trim((CharSequence) localeArg).toString();
                            if (locale.length() <= 0) {
                                locale = null;
                            }
                        }
                        // A missing locale falls back to the default locale's language tag, for
                        // example "en-US".
                        if (locale == null) {
                            locale = Locale.getDefault().toLanguageTag();
                        }
                        Object promptValue;
                        if (map != null) {
                            promptValue = map.get("prompt");
                        } else {
                            promptValue = null;
                        }
                        String promptArg;
                        if (promptValue instanceof String) {
                            promptArg = (String) promptValue;
                        } else {
                            promptArg = null;
                        }
                        String prompt = null;
                        if (promptArg != null) {
                            prompt = StringsKt.trim((CharSequence) promptArg).toString();
                            if (prompt.length() <= 0) {
                                prompt = null;
                            }
                        }
                        if (prompt == null) {
                            prompt = "Search";
                        }
                        Object preferOnDeviceValue;
                        if (map != null) {
                            preferOnDeviceValue = map.get("preferOnDevice");
                        } else {
                            preferOnDeviceValue = null;
                        }
                        // A missing or non-Boolean preferOnDevice defaults to true.
                        Boolean preferOnDeviceArg = preferOnDeviceValue instanceof Boolean ? (Boolean) preferOnDeviceValue : null;
                        boolean preferOnDevice = preferOnDeviceArg != null ? preferOnDeviceArg.booleanValue() : true;
                        // The result object goes into the task instead of being answered here, so
                        // this branch returns without replying.
                        this.activity.runOnUiThread(new DispatchTask(this, new StartRequest(requestId, locale, prompt, preferOnDevice), pluginResult, 13));
                        return;
                    }
                    break;
                case -957908127:
                    if (method.equals("cancelListening")) {
                        // Replies with success even when no session is running; a cancelled event
                        // with reason cancelled is still sent for the current sessionId.
                        cancelSession("cancelled", true);
                        pluginResult.success(null);
                        return;
                    }
                    break;
                case 138912300:
                    if (method.equals("getCapabilities")) {
                        pluginResult.success(getCapabilities());
                        return;
                    }
                    break;
            }
        }
        pluginResult.notImplemented();
    }

    /**
     * The recognizer is captured in a local and every session field is cleared before destroy, so
     * isSessionActive is already false while the recognizer shuts down. updateState false gives a
     * silent cancel with no event.
     */
    public final void cancelSession(String reason, boolean updateState) {
        Object requestIdValue;
        long oldSessionId = this.sessionId;
        String oldRequestId = this.requestId;
        SpeechRecognizer speechRecognizer = this.recognizer;
        this.recognizer = null;
        this.pendingRequest = null;
        this.requestId = null;
        VoiceWatchdogTask timeoutTask = this.timeoutTask;
        Handler handler = this.handler;
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        this.timeoutTask = null;
        VoiceWatchdogTask startTimeoutTask = this.startTimeoutTask;
        if (startTimeoutTask != null) {
            handler.removeCallbacks(startTimeoutTask);
        }
        this.startTimeoutTask = null;
        // Bumping the id makes every callback still holding the old id stale: isSessionActive and
        // releaseRecognizer reject it. The cancelled event still reports oldSessionId so listeners
        // can match it to the session they started.
        this.sessionId = oldSessionId + 1;
        destroyRecognizer(speechRecognizer, true);
        // For example, with sessionId 4 and no request, sessionId becomes 5 and the event carries
        // sessionId 4 and requestId "".
        if (updateState) {
            Pair keyValue = new Pair("sessionId", Long.valueOf(oldSessionId));
            if (oldRequestId != null) {
                requestIdValue = oldRequestId;
            } else {
                requestIdValue = "";
            }
            sendEvent("cancelled", MapsKt.mapOf(keyValue, new Pair("requestId", requestIdValue), new Pair("reason", reason)));
        }
    }

    /**
     * Probes the device on every call and returns seven keys. available is true when on-device
     * recognition exists, otherwise it follows the general recognition check, and any throwing
     * probe counts as false.
     */
    public final Map getCapabilities() {
        Activity activity = this.activity;
        boolean onDeviceAvailable;
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                onDeviceAvailable = SpeechRecognizer.isOnDeviceRecognitionAvailable(activity);
            } catch (Throwable th) {
                onDeviceAvailable = false;
            }
        } else {
            onDeviceAvailable = false;
        }
        // Without an AudioManager, the input preflight is a ready result with route unknown and no
        // message.
        Object systemService = activity.getSystemService("audio");
        AudioManager audioManager;
        if (systemService instanceof AudioManager) {
            audioManager = (AudioManager) systemService;
        } else {
            audioManager = null;
        }
        Boolean bluetoothOn = null;
        VoiceInputPreflight preflight;
        if (audioManager != null) {
            AudioDeviceInfo[] devices;
            try {
                // A failed device query yields an empty array, so all three input scans below find
                // nothing.
                devices = audioManager.getDevices(1);
            } catch (Throwable th) {
                devices = new AudioDeviceInfo[0];
            }
            boolean micMuted = false;
            try {
                micMuted = audioManager.isMicrophoneMute();
            } catch (Throwable th) {
            }
            try {
                // bluetoothOn stays null if there is no adapter. The settings fallback runs only
                // when the adapter call throws, and any value other than 0 or 1 also leaves it
                // null.
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null) {
                    bluetoothOn = Boolean.valueOf(defaultAdapter.isEnabled());
                }
            } catch (Throwable th) {
                // fall back to the global setting when the adapter can't be queried
                try {
                    int bluetoothSetting = Settings.Global.getInt(activity.getContentResolver(), "bluetooth_on", -1);
                    if (bluetoothSetting != 0) {
                        if (bluetoothSetting == 1) {
                            bluetoothOn = Boolean.TRUE;
                        }
                    } else {
                        bluetoothOn = Boolean.FALSE;
                    }
                } catch (Throwable th2) {
                }
            }
            // Each scan stops at the first matching input type. The second Bluetooth type is only
            // counted on API 31 and above.
            int length = devices.length;
            int i5 = 0;
            boolean hasBluetoothInput;
            while (true) {
                if (i5 >= length) {
                    hasBluetoothInput = false;
                    break;
                }
                AudioDeviceInfo info = devices[i5];
                if (info.getType() == 7 || (Build.VERSION.SDK_INT >= 31 && info.getType() == 26)) {
                    hasBluetoothInput = true;
                    break;
                }
                i5++;
            }
            int length2 = devices.length;
            int i6 = 0;
            boolean hasExternalInput;
            while (true) {
                if (i6 >= length2) {
                    hasExternalInput = false;
                    break;
                }
                AudioDeviceInfo info = devices[i6];
                if (info.getType() == 11 || info.getType() == 22 || info.getType() == 3) {
                    hasExternalInput = true;
                    break;
                }
                i6++;
            }
            int length3 = devices.length;
            int i7 = 0;
            boolean hasBuiltInInput;
            while (true) {
                if (i7 >= length3) {
                    hasBuiltInInput = false;
                    break;
                }
                if (devices[i7].getType() == 15) {
                    hasBuiltInInput = true;
                    break;
                }
                i7++;
            }
            // The first matching branch wins: Bluetooth input, external input, adapter off with
            // mic muted, built-in input with mic unmuted, adapter on, mic muted, then a ready
            // fallback.
            if (hasBluetoothInput) {
                preflight = new VoiceInputPreflight("bluetoothRemote", "", "", true);
            } else if (hasExternalInput) {
                preflight = new VoiceInputPreflight("externalMicrophone", "", "", true);
            } else if (Objects.equals(bluetoothOn, Boolean.FALSE) && micMuted) {
                // For example, no Bluetooth or external input, the adapter reporting off and the
                // mic muted gives bluetoothOff rather than microphoneMuted, because this branch is
                // checked first.
                preflight = new VoiceInputPreflight("unknown", "bluetoothOff", "Voice remote unavailable. Turn on Bluetooth to use the remote microphone.", false);
            } else if (hasBuiltInInput && !micMuted) {
                preflight = new VoiceInputPreflight("builtInMicrophone", "", "", true);
            } else if (Objects.equals(bluetoothOn, Boolean.TRUE)) {
                preflight = new VoiceInputPreflight("bluetoothRemote", "", "", true);
            } else if (micMuted) {
                preflight = new VoiceInputPreflight("unknown", "microphoneMuted", "Microphone access is off. Enable microphone access in TV settings.", false);
            } else {
                preflight = new VoiceInputPreflight("unknown", "", "", true);
            }
            // Only the log line shows "-" for an empty code; the returned map keeps the empty
            // string.
            String code = preflight.code;
            if (code.length() == 0) {
                code = "-";
            }
            Object bluetoothLabel = bluetoothOn != null ? bluetoothOn : "unknown";
            int inputCount = devices.length;
            StringBuilder sb = new StringBuilder("[VOICE_SEARCH] event=preflight ready=");
            sb.append(preflight.ready);
            sb.append(" route=");
            sb.append(preflight.route);
            sb.append(" code=");
            sb.append(code);
            sb.append(" bluetooth=");
            sb.append(bluetoothLabel);
            sb.append(" micMuted=");
            sb.append(micMuted);
            sb.append(" inputCount=");
            sb.append(inputCount);
            Log.i("VoiceSearchBridge", sb.toString());
        } else {
            preflight = new VoiceInputPreflight("unknown", "", "", true);
        }
        boolean available;
        if (!onDeviceAvailable) {
            boolean recognitionAvailable = false;
            try {
                recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(activity);
            } catch (Throwable th3) {
            }
            available = recognitionAvailable;
        } else {
            available = true;
        }
        // permissionGranted is read live here, so a grant made after an earlier call shows up on
        // the next one.
        return MapsKt.mapOf(
            new Pair("available", Boolean.valueOf(available)),
            new Pair("onDeviceAvailable", Boolean.valueOf(onDeviceAvailable)),
            new Pair("permissionGranted", Boolean.valueOf(activity.checkSelfPermission("android.permission.RECORD_AUDIO") == 0)),
            new Pair("inputReady", Boolean.valueOf(preflight.ready)),
            new Pair("inputRoute", preflight.route),
            new Pair("inputCode", preflight.code),
            new Pair("inputMessage", preflight.message)
        );
    }

    /**
     * A stale id returns null and changes nothing. For the current id, it clears the timers,
     * recognizer and requestId without bumping sessionId or destroying anything, so the caller
     * owns the returned recognizer and must destroy it.
     */
    public final SpeechRecognizer releaseRecognizer(long sessionId) {
        if (this.sessionId != sessionId) {
            return null;
        }
        VoiceWatchdogTask timeoutTask = this.timeoutTask;
        Handler handler = this.handler;
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        this.timeoutTask = null;
        VoiceWatchdogTask startTimeoutTask = this.startTimeoutTask;
        if (startTimeoutTask != null) {
            handler.removeCallbacks(startTimeoutTask);
        }
        this.startTimeoutTask = null;
        SpeechRecognizer speechRecognizer = this.recognizer;
        this.recognizer = null;
        this.requestId = null;
        return speechRecognizer;
    }

    public final void startSession(StartRequest startRequest) {
        boolean recognitionAvailable = false;
        // Replaces any running session without sending a cancelled event.
        cancelSession("replaced", false);
        // For example, from sessionId 4, the cancel makes it 5 and this makes it 6, which every
        // event of this session then carries.
        long newSessionId = this.sessionId + 1;
        this.sessionId = newSessionId;
        String requestId = startRequest.requestId;
        this.requestId = requestId;
        String locale = startRequest.locale;
        boolean preferOnDevice = startRequest.preferOnDevice;
        // For example, a requested "en-US" matches a device locale of en_US case-insensitively,
        // while a plain "en" has a blank country and never matches, so on-device is skipped.
        Locale requestedLocale = Locale.forLanguageTag(locale);
        Locale deviceLocale = Locale.getDefault();
        // the on-device engine is only tried when the requested locale matches the device locale
        boolean localesMatch = !StringsKt.isBlank(requestedLocale.getLanguage())
                && !StringsKt.isBlank(requestedLocale.getCountry())
                && !StringsKt.isBlank(deviceLocale.getLanguage())
                && !StringsKt.isBlank(deviceLocale.getCountry())
                && StringsKt.equals(requestedLocale.getLanguage(), deviceLocale.getLanguage(), true)
                && StringsKt.equals(requestedLocale.getCountry(), deviceLocale.getCountry(), true);
        Activity activity = this.activity;
        RecognizerSelection system = null;
        if (preferOnDevice && localesMatch) {
            boolean onDeviceAvailable;
            if (Build.VERSION.SDK_INT >= 31) {
                try {
                    onDeviceAvailable = SpeechRecognizer.isOnDeviceRecognitionAvailable(activity);
                } catch (Throwable th) {
                    onDeviceAvailable = false;
                }
            } else {
                onDeviceAvailable = false;
            }
            if (onDeviceAvailable) {
                try {
                    // This is the only path that marks the selection as on-device.
                    system = new RecognizerSelection(SpeechRecognizer.createOnDeviceSpeechRecognizer(activity), true);
                } catch (Throwable th2) {
                    Log.w("VoiceSearchBridge", "Unable to create on-device speech recognizer", th2);
                }
            }
        } else if (preferOnDevice && !localesMatch) {
            StringBuilder sb = new StringBuilder("[VOICE_SEARCH] event=engine-select request=");
            sb.append(requestId);
            sb.append(" engine=default reason=device-locale-mismatch requested=");
            sb.append(locale);
            sb.append(" device=");
            sb.append(Locale.getDefault().toLanguageTag());
            Log.i("VoiceSearchBridge", sb.toString());
        }
        // Reached when on-device is not preferred, the locales differ, the engine is missing or
        // creation failed. A false or throwing availability check leaves recognitionAvailable false.
        if (system == null) {
            // recognitionAvailable starts false, so a throwing check selects no recognizer.
            try {
                recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(activity);
            } catch (Throwable th3) {
            }
            if (!recognitionAvailable) {
                system = new RecognizerSelection(null, false);
            } else {
                try {
                    system = new RecognizerSelection(SpeechRecognizer.createSpeechRecognizer(activity), false);
                } catch (Throwable th4) {
                    Log.e("VoiceSearchBridge", "Unable to create default speech recognizer", th4);
                    system = new RecognizerSelection(null, false);
                }
            }
        }
        SpeechRecognizer speechRecognizer = system.recognizer;
        // With no recognizer, sessionId stays at newSessionId but recognizer stays null, so
        // isSessionActive(newSessionId) is false and later callbacks for newSessionId are ignored.
        if (speechRecognizer == null) {
            // requestId is cleared so later cancels report ""; the error event still carries this
            // session's ids.
            this.requestId = null;
            sendEvent("error", MapsKt.mapOf(new Pair("sessionId", Long.valueOf(newSessionId)), new Pair("requestId", requestId), new Pair("code", "unavailable"), new Pair("message", "Speech recognition is unavailable on this device.")));
            return;
        }
        this.recognizer = speechRecognizer;
        boolean onDevice = system.onDevice;
        // The listener receives newSessionId and the request, tying its callbacks to this session
        // number.
        speechRecognizer.setRecognitionListener(new VoiceSearchListener(this, newSessionId, startRequest, onDevice));
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", locale);
        // Partial results are requested and up to three candidates per result.
        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        intent.putExtra("android.speech.extra.MAX_RESULTS", 3);
        intent.putExtra("calling_package", activity.getPackageName());
        intent.putExtra("android.speech.extra.PROMPT", startRequest.prompt);
        String engine = onDevice ? "onDevice" : "default";
        StringBuilder startLine = new StringBuilder("[VOICE_SEARCH] event=start session=");
        startLine.append(newSessionId);
        startLine.append(" request=");
        startLine.append(requestId);
        startLine.append(" engine=");
        startLine.append(engine);
        startLine.append(" locale=");
        startLine.append(locale);
        Log.i("VoiceSearchBridge", startLine.toString());
        // The audio-input report only feeds the log and does not affect the recognizer or the
        // intent.
        if (preferOnDevice) {
            Object systemService = activity.getSystemService("audio");
            AudioManager audioManager;
            if (systemService instanceof AudioManager) {
                audioManager = (AudioManager) systemService;
            } else {
                audioManager = null;
            }
            if (audioManager == null) {
                Log.w("VoiceSearchBridge", "[VOICE_SEARCH] event=audio-inputs request=" + requestId + " unavailable=true");
            } else {
                AudioDeviceInfo[] audioDeviceInfo;
                try {
                    audioDeviceInfo = audioManager.getDevices(1);
                } catch (Throwable th5) {
                    audioDeviceInfo = new AudioDeviceInfo[0];
                }
                String inputs;
                if (audioDeviceInfo.length == 0) {
                    inputs = "none";
                } else {
                    // Each input is formatted by the MultiTask and joined with ";". For example,
                    // two inputs become "first;second", and none becomes "none".
                    MultiTask formatter = new MultiTask(14);
                    StringBuilder builder = new StringBuilder();
                    builder.append("");
                    int count = 0;
                    for (AudioDeviceInfo info : audioDeviceInfo) {
                        count++;
                        if (count > 1) {
                            builder.append(";");
                        }
                        StringsKt.appendElement(builder, info, formatter);
                    }
                    builder.append("");
                    inputs = builder.toString();
                }
                boolean isMicrophoneMute = audioManager.isMicrophoneMute();
                int mode = audioManager.getMode();
                Log.i("VoiceSearchBridge", "[VOICE_SEARCH] event=audio-inputs request=" + requestId + " locale=" + locale + " micMuted=" + isMicrophoneMute + " mode=" + mode + " inputs=" + inputs);
            }
        }
        // starting is sent before startListening, so a listener can see starting followed by a
        // startFailed error for the same session.
        sendEvent("starting", MapsKt.mapOf(new Pair("sessionId", Long.valueOf(newSessionId)), new Pair("requestId", requestId), new Pair("onDevice", Boolean.valueOf(onDevice)), new Pair("locale", locale)));
        try {
            speechRecognizer.startListening(intent);
        } catch (Throwable th6) {
            Log.e("VoiceSearchBridge", "Unable to start speech recognition", th6);
            // sessionId still equals newSessionId here, so releaseRecognizer returns this
            // recognizer. It is destroyed without cancel only after the error event is queued.
            SpeechRecognizer speechRecognizer2 = releaseRecognizer(newSessionId);
            String message = th6.getMessage();
            if (message == null) {
                message = "Unable to start voice search.";
            }
            sendEvent("error", MapsKt.mapOf(new Pair("sessionId", Long.valueOf(newSessionId)), new Pair("requestId", requestId), new Pair("code", "startFailed"), new Pair("message", message)));
            destroyRecognizer(speechRecognizer2, false);
        }
    }

    /**
     * The type key is written first and then overwritten by any type entry in map. Nothing is
     * queued once disposed is true.
     */
    public final void sendEvent(String type, Map map) {
        if (!this.disposed) {
            HashMap hashMap = new HashMap();
            hashMap.put("type", type);
            hashMap.putAll(map);
            // Events are posted to the UI thread, so they are delivered after the current call
            // returns.
            this.activity.runOnUiThread(new DispatchRunnable(this, 22, hashMap));
        }
    }

    /**
     * True only while not disposed, a recognizer is held and the id matches, so a session that
     * failed to create a recognizer is never active.
     */
    public final boolean isSessionActive(long sessionId) {
        if (this.disposed || this.recognizer == null || this.sessionId != sessionId) {
            return false;
        }
        return true;
    }
}
