/*
 * Completes a VOD surface handoff once playback has quiesced. It reattaches the surface for the
 * given player, logs which side owns playback, and then answers the Flutter call with the prepared
 * payload map.
 */
package app.playback2;

import android.util.Log;

import app.billing.VideoPlayerPlugin;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;
import java.util.HashMap;

public final class SurfaceHandoffCallback implements Q4.a_2 {
    public final long playerId;
    public final boolean ownsService;
    public final MethodChannel.Result result;
    public final HashMap payload;

    public SurfaceHandoffCallback(long playerId, boolean ownsService, Result pluginResult, HashMap payload) {
        this.playerId = playerId;
        this.ownsService = ownsService;
        this.result = pluginResult;
        this.payload = payload;
    }

    @Override  // Q4.a_2
    public final Object b() {
        long playerId = this.playerId;
        // A negative playerId skips reattaching. The log names the owner when ownsService is set,
        // and otherwise names the id.
        if (playerId >= 0) {
            VideoPlayerPlugin.reattachVodSurface(playerId);
        }
        StringBuilder sb = new StringBuilder("[VOD_SURFACE_HANDOFF] event=return-quiesced ");
        sb.append(this.ownsService ? "owner=vod-service" : "playerId=" + playerId);
        Log.d("NativeVodSurface", sb.toString());
        this.result.success(this.payload);
        return kotlin.Unit.INSTANCE;
    }
}
