/*
 * Answers a Flutter MethodChannel reply in one of ten ways chosen by kind. Kinds 0 to 3 receive a
 * VodPlaybackService. Kind 0 replies at once with a status built for "snapshot". Kinds 2 and 3
 * post a PlaybackCommandTask and reply null straight away. Kind 1 posts an event task carrying a
 * new kind-7 handler, which replies later. The remaining kinds receive the result that such a task
 * produces and forward it: an OpenResult turned into a map, a Map as it is, or a Boolean.
 */
package app.playback2;

import com.elmelix.app.VodPlaybackService;

import io.flutter.plugin.common.MethodChannel.Result;
import java.util.Map;
import kotlin.collections.MapsKt;

public final class ServiceCommandHandler implements Q4.l_2 {
    public final int kind;
    public final Result reply;

    public ServiceCommandHandler(Result reply, int kind) {
        this.kind = kind;
        this.reply = reply;
    }

    @Override // Q4.l_2
    public final Object a(Object argument) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Result reply = this.reply;
        switch (this.kind) {
            case 0: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) argument;
                R4.h_2.e(vodPlaybackService, "service");
                // Built and sent on the calling thread; unlike the other service kinds, nothing
                // goes through runOnMainThread.
                reply.success(vodPlaybackService.buildStatus("snapshot"));
                return unit;
            }
            case 1: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) argument;
                R4.h_2.e(vodPlaybackService, "service");
                // This branch does not reply; the nested kind-7 handler answers once the event
                // task hands it a Boolean.
                vodPlaybackService.runOnMainThread(new app.playback.VodEventTask(vodPlaybackService, 7, new ServiceCommandHandler(reply, 7)));
                return unit;
            }
            case 2: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) argument;
                R4.h_2.e(vodPlaybackService, "service");
                // Code 2 for the command task; the reply says only that it was queued.
                vodPlaybackService.runOnMainThread(new PlaybackCommandTask(vodPlaybackService, 2));
                reply.success(null);
                return unit;
            }
            case 3: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) argument;
                R4.h_2.e(vodPlaybackService, "service");
                // Same as kind 2, but with command code 0.
                vodPlaybackService.runOnMainThread(new PlaybackCommandTask(vodPlaybackService, 0));
                reply.success(null);
                return unit;
            }
            case 4: {
                OpenResult openResult = (OpenResult) argument;
                R4.h_2.e(openResult, "openResult");
                // Flattens the OpenResult into ten fixed keys so the Flutter side receives a plain
                // map.
                kotlin.Pair[] entries = new kotlin.Pair[10];
                entries[0] = new kotlin.Pair("success", openResult.success);
                entries[1] = new kotlin.Pair("winnerLabel", openResult.winnerLabel);
                entries[2] = new kotlin.Pair("positionMs", openResult.positionMs);
                entries[3] = new kotlin.Pair("durationMs", openResult.durationMs);
                entries[4] = new kotlin.Pair("initializeMs", openResult.initializeMs);
                entries[5] = new kotlin.Pair("playerGeneration", openResult.playerGeneration);
                entries[6] = new kotlin.Pair("playerCreates", openResult.playerCreates);
                entries[7] = new kotlin.Pair("fatalRecoveryUsed", openResult.fatalRecoveryUsed);
                entries[8] = new kotlin.Pair("cancelled", openResult.cancelled);
                entries[9] = new kotlin.Pair("error", openResult.error);
                reply.success(MapsKt.hashMapOf(entries));
                return unit;
            }
            case 5: {
                Boolean result = (Boolean) argument;
                // getClass() throws NullPointerException on a null Boolean, so a null result is
                // never sent as a success.
                result.getClass();
                reply.success(result);
                return unit;
            }
            case 6: {
                Boolean result = (Boolean) argument;
                result.getClass();
                reply.success(result);
                return unit;
            }
            case 7: {
                Boolean result = (Boolean) argument;
                result.getClass();
                reply.success(result);
                return unit;
            }
            case 8: {
                Map map = (Map) argument;
                // The payload map is forwarded to Flutter unchanged.
                R4.h_2.e(map, "payload");
                reply.success(map);
                return unit;
            }
            default: {
                // Kinds 5, 6, 7 and any kind not listed, such as 9, all forward a Boolean the same
                // way.
                Boolean result = (Boolean) argument;
                result.getClass();
                reply.success(result);
                return unit;
            }
        }
    }
}
