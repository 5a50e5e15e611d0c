/*
 * Builds ExoPlayer instances from a stored context and VideoAsset through
 * AbstractPlayerController.createPlayer; every type value, including 0, takes the same path.
 */
package app.iptv.player;

import androidx.media3.exoplayer.ExoPlayer;
import app.billing.AbstractPlayerController;
import app.billing.VideoAsset;

import android.content.Context;

public final class PlayerFactory {
    public final Context context;

    public final VideoAsset config;

    public final int type;

    public final ExoPlayer createPlayer() {
        switch (type) {
            case 0:
                return AbstractPlayerController.createPlayer(context, config);
            default:
                return AbstractPlayerController.createPlayer(context, config);
        }
    }

    public PlayerFactory(Context context, VideoAsset config, int type) {
        this.type = type;
        this.context = context;
        this.config = config;
    }
}
