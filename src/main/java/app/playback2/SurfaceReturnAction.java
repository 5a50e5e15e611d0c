package app.playback2;

import android.util.Log;

import app.billing.VideoPlayerPlugin;

/** After the native player closed with no pending reply: hands a borrowed plugin player its surface back. */
public final class SurfaceReturnAction implements Q4.a_2 {
    public final long borrowedPlayerId;

    public SurfaceReturnAction(long borrowedPlayerId) {
        this.borrowedPlayerId = borrowedPlayerId;
    }

    @Override
    public final Object b() {
        long id = this.borrowedPlayerId;
        if (id >= 0) {
            VideoPlayerPlugin.reattachVodSurface(id);
        }
        Log.d("NativeVodSurface", "[VOD_SURFACE_HANDOFF] event=return-quiesced playerId=" + id + " result=none");
        return kotlin.Unit.INSTANCE;
    }
}
