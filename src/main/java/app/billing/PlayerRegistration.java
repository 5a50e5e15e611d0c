package app.billing;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * What registerPlayer wired for one player, so that dispose can unwire it: the per-player pigeon
 * API (messenger, channelSuffix) and the reuse channel.
 */
public final class PlayerRegistration {
    public final VideoPlayerPlugin plugin;
    public final long playerId;
    public final BinaryMessenger messenger;
    public final String channelSuffix;
    public final MethodChannel channel;

    public PlayerRegistration(VideoPlayerPlugin plugin, long playerId, BinaryMessenger messenger,
            String channelSuffix, MethodChannel channel) {
        this.plugin = plugin;
        this.playerId = playerId;
        this.messenger = messenger;
        this.channelSuffix = channelSuffix;
        this.channel = channel;
    }
}
