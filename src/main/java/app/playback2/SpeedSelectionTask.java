/*
 * Applies a requested playback speed to the service's ExoPlayer when invoked through b(), then
 * reports through the callback whether the speed was applied. The service's player and its shared
 * playbackSpeeds set decide acceptance, and on success a status is emitted and a log line is
 * written before the callback gets TRUE.
 */
package app.playback2;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.ExoPlayer;
import android.util.Log;

import com.elmelix.app.VodPlaybackService;

import java.util.Set;

public final class SpeedSelectionTask implements Q4.a_2 {
    public final VodPlaybackService service;
    public final float speed;

    public final Q4.l_2 callback;

    public SpeedSelectionTask(VodPlaybackService service, float speed, Q4.l_2 callback) {
        this.service = service;
        this.speed = speed;
        this.callback = callback;
    }

    @Override
    public final Object b() {
        VodPlaybackService service = this.service;
        ExoPlayer player = service.player;
        Q4.l_2 callback = this.callback;
        float speed = this.speed;
        Set playbackSpeeds = VodPlaybackService.playbackSpeeds;
        // A missing player or a speed outside VodPlaybackService.playbackSpeeds leaves playback
        // untouched and reports FALSE; membership boxes the float, so it matches only an equal
        // Float value.
        if (player != null && playbackSpeeds.contains(speed)) {
            player.setPlaybackParameters(new PlaybackParameters(speed));
            service.emitStatus("speed-selected");
            Log.d("VodPlaybackService", "[VOD_G67N21] event=speed-selected speed=" + speed + " playerGeneration=" + service.playerGeneration);
            callback.a(Boolean.TRUE);
        } else {
            callback.a(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
