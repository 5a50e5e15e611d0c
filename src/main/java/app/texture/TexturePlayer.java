package app.texture;

import androidx.media3.common.MediaItem;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import app.billing.AbstractPlayerController;
import app.billing.BasePlayerListener;
import app.billing.BooleanParcelable;
import app.iptv.player.PlayerFactory;
import app.iptv.player.VideoInfoCollector;
import io.flutter.view.TextureRegistry.SurfaceProducer;
import libraryversion.TaggedDispatcher;

/**
 * The texture player: renders into a Flutter SurfaceProducer, follows the producer's surface as it
 * comes and goes, and releases the producer on dispose.
 */
public final class TexturePlayer extends AbstractPlayerController implements SurfaceProducer.Callback {
    /**
     * True while the player has no surface from the producer.
     */
    public boolean surfacePending;

    public TexturePlayer(TaggedDispatcher eventChannel, MediaItem mediaItem, BooleanParcelable options,
            SurfaceProducer surfaceProducer, PlayerFactory factory, boolean deferPrepare) {
        super(eventChannel, mediaItem, options, surfaceProducer, factory, deferPrepare);
    }

    @Override
    public BasePlayerListener createListener(ExoPlayer player, SurfaceProducer surfaceProducer) {
        return new VideoInfoCollector(player, eventChannel);
    }

    @Override
    public void onSurfaceAvailable() {
        Surface surface = surfaceProducer.getSurface();
        player.setVideoSurface(surface);
        surfacePending = surface == null;
    }

    @Override
    public void onSurfaceCleanup() {
        surfacePending = true;
        player.setVideoSurface(null);
    }

    @Override
    public void dispose() {
        super.dispose();
        surfaceProducer.release();
    }
}
