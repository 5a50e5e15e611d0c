/*
 * Seeks the service's player to a stored position and, while the service is active, emits a
 * seek-to status.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import com.elmelix.app.VodPlaybackService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeekAction implements Function0 {
    public final VodPlaybackService service;
    public final long positionMs;

    public SeekAction(VodPlaybackService service, long positionMs) {
        this.service = service;
        this.positionMs = positionMs;
    }

    @Override
    public final Object invoke() {
        VodPlaybackService service = this.service;
        ExoPlayer player = service.player;
        if (player != null) {
            long positionMs = this.positionMs;
            // Negative positions are clamped to 0, so -500 seeks to 0. When there is no player the
            // seek is skipped, but the status is still emitted if the service is active.
            long seekPosition = positionMs < 0 ? 0L : positionMs;
            player.seekTo(seekPosition);
        }
        if (service.active) {
            service.emitStatus("seek-to");
        }
        return Unit.INSTANCE;
    }
}
