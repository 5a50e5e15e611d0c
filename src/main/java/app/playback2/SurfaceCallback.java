/*
 * Surface holder callback that completes a deferred DETAIL lease once the video surface exists. On
 * creation it binds the leased player to the view and answers the waiting result callback with
 * true. It reads and clears state shared with the lease manager, while surface changes do nothing
 * and destruction only logs.
 */
package app.playback2;

import androidx.media3.ui.PlayerView;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final SurfaceLeaseManager leaseManager;
    public final PlayerView playerView;

    public SurfaceCallback(SurfaceLeaseManager surfaceLeaseManager, PlayerView videoPlayerView) {
        this.leaseManager = surfaceLeaseManager;
        this.playerView = videoPlayerView;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Size and format changes are ignored; only the null check runs.
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        SurfaceLeaseManager surfaceLeaseManager = this.leaseManager;
        ExoPlayer exoPlayer = surfaceLeaseManager.player;
        // A FULLSCREEN or NONE owner, or no player, leaves the view unbound and any pending lease
        // still waiting.
        if (surfaceLeaseManager.owner == SurfaceOwner.DETAIL && exoPlayer != null) {
            this.playerView.setPlayer(exoPlayer);
            Function1 resultCallback = surfaceLeaseManager.pendingLease;
            if (resultCallback != null) {
                // The pending lease is cleared before it is invoked, so this creation answers it
                // only once even if the callback leads back into the manager.
                surfaceLeaseManager.pendingLease = null;
                resultCallback.invoke(Boolean.TRUE);
            }
            Log.d("VodSurfaceLease", "[VOD_SURFACE] event=surface-created owner=DETAIL");
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Destruction only logs the current owner and does not unbind the player.
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        StringBuilder sb = new StringBuilder("[VOD_SURFACE] event=surface-destroyed owner=");
        sb.append(this.leaseManager.owner);
        Log.d("VodSurfaceLease", sb.toString());
    }
}
