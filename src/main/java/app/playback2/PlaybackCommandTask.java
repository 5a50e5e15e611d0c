/*
 * Runs one playback command on a VodPlaybackService as a Task: 0 pauses, 1 clears the
 * onPlayerRecovered callback, and any other value plays. Pause and play skip a missing player and
 * emit a status event only while the service is active; every branch returns Unit.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.Unit;
import app.functions.Task;
import com.elmelix.app.VodPlaybackService;

public final class PlaybackCommandTask implements Task {
    public final int command;
    public final VodPlaybackService service;

    public PlaybackCommandTask(VodPlaybackService playbackService, int command) {
        this.command = command;
        this.service = playbackService;
    }

    @Override
    public final Object run() {
        int n;
        Unit obj = Unit.INSTANCE;
        n = this.command;
        VodPlaybackService vodPlaybackService = this.service;
        return switch (n) {
            case 1 -> {
                vodPlaybackService.onPlayerRecovered = null;
                yield obj;
            }
            // Although the default arm comes before case 0, switch arms match by value, so 0 still
            // pauses; e.g. command 2 or -1 plays.
            default -> {
                ExoPlayer exoPlayerExt = vodPlaybackService.player;
                if (exoPlayerExt != null) {
                    exoPlayerExt.play();
                }
                if (vodPlaybackService.active) {
                    vodPlaybackService.emitStatus("play-command");
                }
                yield obj;
            }
            case 0 -> {
                ExoPlayer exoPlayerExt = vodPlaybackService.player;
                if (exoPlayerExt != null) {
                    exoPlayerExt.pause();
                }
                if (vodPlaybackService.active) {
                    vodPlaybackService.emitStatus("pause-command");
                }
                yield obj;
            }
        };
    }
}
