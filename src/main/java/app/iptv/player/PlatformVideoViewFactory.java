/*
 * Creates a LivePlayerView for each platform view Dart requests. It looks up the controller by the
 * player id in the creation params, and the view arguments are decoded with the standard message
 * codec.
 */
package app.iptv.player;

import android.content.Context;

import app.billing.PlatformVideoViewCreationParams;
import app.billing.VideoPlayerProvider;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformView;

/**
 * video_player's PlatformVideoViewFactory: each video platform view Dart creates shows the player
 * named in its creation params.
 */
public final class PlatformVideoViewFactory extends PlatformViewFactory {
    public final VideoPlayerProvider playerProvider;

    public PlatformVideoViewFactory(VideoPlayerProvider playerProvider) {
        super(StandardMessageCodec.INSTANCE);
        this.playerProvider = playerProvider;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        long playerId = ((PlatformVideoViewCreationParams) args).playerId;
        // An unknown player id makes the provider throw IllegalStateException, so no view is
        // created for it.
        return new LivePlayerView(context, playerProvider.get(playerId), false);
    }
}
