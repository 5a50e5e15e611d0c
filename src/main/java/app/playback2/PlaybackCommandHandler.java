/*
 * Carries out one Flutter playback method call against a VodPlaybackService, chosen by kind. Each
 * branch reads one named argument from the call's map, falls back to a default when it is missing
 * or of the wrong type, and posts a task through runOnMainThread. Kinds 0 to 3 and the default
 * branch answer the reply right after posting, before the task has run. Kinds 5 and 6 give the
 * reply to a ServiceCommandHandler, which answers later with the task's Boolean result. Kind 4
 * does the same, but first rejects a missing or blank key with a bad_args error.
 */
package app.playback2;

import com.elmelix.app.VodPlaybackService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;
import java.util.Map;
import kotlin.text.StringsKt;

public final class PlaybackCommandHandler implements Q4.l_2 {
    /**
     * Kind to argument: 0 looping, 1 reason, 2 requestId, 3 positionMs, 4 audio selectionKey, 5
     * selectionKey, 6 speed, any other volume.
     */
    public final int kind;
    public final MethodCall call;
    public final Result reply;

    public PlaybackCommandHandler(MethodCall call, Result reply, int kind) {
        this.kind = kind;
        this.call = call;
        this.reply = reply;
    }

    @Override // Q4.l_2
    public final Object a(Object service) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) service;
                R4.h_2.e(vodPlaybackService, "service");
                Object arguments = this.call.arguments;
                // Arguments that are not a Map, null included, count as an empty map, so every key
                // gets its default.
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object value = map != null ? map.get("looping") : null;
                Boolean looping;
                if (value instanceof Boolean) {
                    looping = (Boolean) value;
                } else {
                    looping = null;
                }
                // A missing or non-Boolean value means false; for example {"looping": "true"} as a
                // string turns looping off.
                boolean loop = looping != null ? looping.booleanValue() : false;
                vodPlaybackService.runOnMainThread(new SpeedOrLoopingTask(vodPlaybackService, loop));
                // Success only means the command was queued; the looping task has not run yet.
                this.reply.success(null);
                return unit;
            }
            case 1: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) service;
                R4.h_2.e(vodPlaybackService, "service");
                Object arguments = this.call.arguments;
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object value = map != null ? map.get("reason") : null;
                String reason;
                if (value instanceof String) {
                    reason = (String) value;
                } else {
                    reason = null;
                }
                if (reason == null) {
                    // A missing or non-String reason becomes "flutter-latest-intent", so the event
                    // task never gets null here.
                    reason = "flutter-latest-intent";
                }
                vodPlaybackService.runOnMainThread(new app.playback.VodEventTask(vodPlaybackService, 9, reason));
                this.reply.success(null);
                return unit;
            }
            case 2: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) service;
                R4.h_2.e(vodPlaybackService, "service");
                Object arguments = this.call.arguments;
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object value = map != null ? map.get("requestId") : null;
                // Any Number is accepted and truncated by longValue(), so 42.9 becomes 42. Unlike
                // the other defaults, a missing requestId stays null and is passed on as null.
                Number number = value instanceof Number ? (Number) value : null;
                Long requestId;
                if (number != null) {
                    requestId = Long.valueOf(number.longValue());
                } else {
                    requestId = null;
                }
                vodPlaybackService.runOnMainThread(new app.playback.VodEventTask(requestId, 10, vodPlaybackService));
                this.reply.success(null);
                return unit;
            }
            case 3: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) service;
                R4.h_2.e(vodPlaybackService, "service");
                Object arguments = this.call.arguments;
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object value = map != null ? map.get("positionMs") : null;
                Number number = value instanceof Number ? (Number) value : null;
                long positionMs;
                if (number != null) {
                    // 1500.9 becomes 1500; a missing positionMs seeks to 0.
                    positionMs = number.longValue();
                } else {
                    positionMs = 0;
                }
                vodPlaybackService.runOnMainThread(new SeekAction(vodPlaybackService, positionMs));
                this.reply.success(null);
                return unit;
            }
            case 4: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) service;
                R4.h_2.e(vodPlaybackService, "service");
                Object arguments = this.call.arguments;
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object value = map != null ? map.get("selectionKey") : null;
                String selectionKey;
                if (value instanceof String) {
                    selectionKey = (String) value;
                } else {
                    selectionKey = null;
                }
                // The key is applied only if it is present and not blank. Otherwise
                // nothing is posted and the reply gets a bad_args error.
                if (selectionKey != null && !StringsKt.isBlank(selectionKey)) {
                    // ServiceCommandHandler kind 9 falls to its default branch, so the reply is
                    // later answered with the task's Boolean.
                    vodPlaybackService.runOnMainThread(new app.playback.VodOpenTask(vodPlaybackService, selectionKey, new ServiceCommandHandler(this.reply, 9), 4));
                } else {
                    this.reply.error("bad_args", "Audio track selection key is missing", null);
                }
                return unit;
            }
            case 5: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) service;
                R4.h_2.e(vodPlaybackService, "service");
                Object arguments = this.call.arguments;
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object value = map != null ? map.get("selectionKey") : null;
                String selectionKey;
                if (value instanceof String) {
                    selectionKey = (String) value;
                } else {
                    selectionKey = null;
                }
                // A null or blank key is not rejected here; it goes to the task as it is. This
                // VodOpenTask constructor takes the handler before the key, with code 3, and the
                // reply is answered later with a Boolean through handler kind 5.
                vodPlaybackService.runOnMainThread(new app.playback.VodOpenTask(vodPlaybackService, new ServiceCommandHandler(this.reply, 5), selectionKey, 3));
                return unit;
            }
            case 6: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) service;
                R4.h_2.e(vodPlaybackService, "service");
                Object arguments = this.call.arguments;
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object value = map != null ? map.get("speed") : null;
                Number speed;
                if (value instanceof Number) {
                    speed = (Number) value;
                } else {
                    speed = null;
                }
                float speedValue;
                if (speed != null) {
                    speedValue = speed.floatValue();
                } else {
                    // A missing or non-numeric speed becomes 1.0; an integer 2 becomes 2.0f. No
                    // range check happens here.
                    speedValue = 1.0f;
                }
                // No immediate reply: handler kind 6 answers with the Boolean the speed task
                // reports.
                vodPlaybackService.runOnMainThread(new SpeedSelectionTask(vodPlaybackService, speedValue, new ServiceCommandHandler(this.reply, 6)));
                return unit;
            }
            default: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) service;
                R4.h_2.e(vodPlaybackService, "service");
                Object arguments = this.call.arguments;
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object value = map != null ? map.get("volume") : null;
                Number volume;
                if (value instanceof Number) {
                    volume = (Number) value;
                } else {
                    volume = null;
                }
                float volumeValue;
                if (volume != null) {
                    volumeValue = volume.floatValue();
                } else {
                    // A missing or non-numeric volume becomes 1.0; {"volume": 0.5} gives 0.5f,
                    // passed on without clamping.
                    volumeValue = 1.0f;
                }
                // SpeedOrVolumeAction with code 1 carries the volume; the reply is sent before it
                // runs.
                vodPlaybackService.runOnMainThread(new SpeedOrVolumeAction(vodPlaybackService, volumeValue, 1));
                this.reply.success(null);
                return unit;
            }
        }
    }
}
