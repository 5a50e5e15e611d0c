package app.playback2;

import com.elmelix.app.MainActivity;
import com.elmelix.app.VodPlaybackService;

import io.flutter.plugin.common.MethodChannel.Result;
import java.util.Map;
import java.util.Set;

/**
 * Callback chosen by kind. The argument type depends on kind: kinds 0 to 3 take the service, 4 an
 * OpenResult, 8 a Map, and 5 to 7 plus the default a Boolean. A mismatched argument fails the cast
 * with ClassCastException.
 */
public final class ServiceCommandHandler implements Q4.l_2 {
    public final int kind;
    public final Result reply;

    public ServiceCommandHandler(Result reply, int kind) {
        this.kind = kind;
        this.reply = reply;
    }

    @Override // Q4.l_2
    public final Object a(Object obj) {
        F4.i_2 unit = F4.i_2.a;
        Result castChannelHandler = this.reply;
        switch (this.kind) {
            case 0: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) obj;
                Y4.e_2 textPattern = MainActivity.textPattern;
                R4.h_2.e(vodPlaybackService, "service");
                Set playbackSpeeds = VodPlaybackService.playbackSpeeds;
                // Replies at once with the status labelled "snapshot", built on the caller's
                // thread. Nothing is posted.
                castChannelHandler.success(vodPlaybackService.buildStatus("snapshot"));
                return unit;
            }
            case 1: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) obj;
                Y4.e_2 textPattern = MainActivity.textPattern;
                R4.h_2.e(vodPlaybackService, "service");
                // The reply is deferred. A kind-7 handler wrapping the same reply receives the
                // task's Boolean.
                vodPlaybackService.runOnMainThread(new app.playback.VodEventTask(vodPlaybackService, 7, new ServiceCommandHandler(castChannelHandler, 7)));
                return unit;
            }
            case 2: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) obj;
                Y4.e_2 textPattern = MainActivity.textPattern;
                R4.h_2.e(vodPlaybackService, "service");
                vodPlaybackService.runOnMainThread(new PlaybackCommandTask(vodPlaybackService, 2));
                // Success is reported right after posting, before the task runs.
                castChannelHandler.success(null);
                return unit;
            }
            case 3: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) obj;
                Y4.e_2 textPattern = MainActivity.textPattern;
                R4.h_2.e(vodPlaybackService, "service");
                vodPlaybackService.runOnMainThread(new PlaybackCommandTask(vodPlaybackService, 0));
                castChannelHandler.success(null);
                return unit;
            }
            case 4: {
                OpenResult openResult = (OpenResult) obj;
                Y4.e_2 textPattern = MainActivity.textPattern;
                R4.h_2.e(openResult, "openResult");
                // All ten pairs are always built with values taken straight from openResult, so
                // the key set never varies between results.
                F4.c_2[] entries = new F4.c_2[10];
                entries[0] = new F4.c_2("success", openResult.success);
                entries[1] = new F4.c_2("winnerLabel", openResult.winnerLabel);
                entries[2] = new F4.c_2("positionMs", openResult.positionMs);
                entries[3] = new F4.c_2("durationMs", openResult.durationMs);
                entries[4] = new F4.c_2("initializeMs", openResult.initializeMs);
                entries[5] = new F4.c_2("playerGeneration", openResult.playerGeneration);
                entries[6] = new F4.c_2("playerCreates", openResult.playerCreates);
                entries[7] = new F4.c_2("fatalRecoveryUsed", openResult.fatalRecoveryUsed);
                entries[8] = new F4.c_2("cancelled", openResult.cancelled);
                entries[9] = new F4.c_2("error", openResult.error);
                castChannelHandler.success(G4.u_2.V(entries));
                return unit;
            }
            case 5: {
                Boolean result = (Boolean) obj;
                // getClass() throws NullPointerException on a null result, so null never reaches
                // the reply.
                result.getClass();
                Y4.e_2 textPattern = MainActivity.textPattern;
                castChannelHandler.success(result);
                return unit;
            }
            case 6: {
                Boolean result = (Boolean) obj;
                result.getClass();
                Y4.e_2 textPattern = MainActivity.textPattern;
                castChannelHandler.success(result);
                return unit;
            }
            case 7: {
                Boolean result = (Boolean) obj;
                result.getClass();
                Y4.e_2 textPattern = MainActivity.textPattern;
                castChannelHandler.success(result);
                return unit;
            }
            case 8: {
                Map map = (Map) obj;
                Y4.e_2 textPattern = MainActivity.textPattern;
                R4.h_2.e(map, "payload");
                // The payload is forwarded unchanged.
                castChannelHandler.success(map);
                return unit;
            }
            default: {
                Boolean result = (Boolean) obj;
                result.getClass();
                Y4.e_2 textPattern = MainActivity.textPattern;
                castChannelHandler.success(result);
                return unit;
            }
        }
    }
}
