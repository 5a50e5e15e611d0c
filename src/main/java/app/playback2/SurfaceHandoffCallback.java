package app.playback2;

import android.util.Log;

import com.elmelix.app.MainActivity;

import app.billing.VideoPlayerPlugin;

import io.flutter.plugin.common.MethodChannel.Result;
import java.util.HashMap;

/**
 * Runs once the surface handoff has quiesced. It reattaches the surface, logs, then answers with
 * the payload.
 */
public final class SurfaceHandoffCallback implements Q4.a_2 {
    public final long playerId;
    public final boolean ownsService;
    public final Result result;
    public final HashMap payload;

    public SurfaceHandoffCallback(long j, boolean ownsService, Result pluginResult, HashMap map) {
        this.playerId = j;
        this.ownsService = ownsService;
        this.result = pluginResult;
        this.payload = map;
    }

    @Override  // Q4.a_2
    public final Object b() {
        Y4.e_2 sharedState = MainActivity.textPattern;
        long j = this.playerId;
        // A negative playerId means there is no surface to reattach.
        if (j >= 0) {
            VideoPlayerPlugin.reattachVodSurface(j);
        }
        StringBuilder sb2 = new StringBuilder("[VOD_SURFACE_HANDOFF] event=return-quiesced ");
        // With ownsService set, the log shows the owner instead of the player id.
        sb2.append(this.ownsService ? "owner=vod-service" : "playerId=" + j);
        Log.d("NativeVodSurface", sb2.toString());
        this.result.success(this.payload);
        return F4.i_2.a;
    }
}
