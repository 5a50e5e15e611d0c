package app.billing;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * What registerPlayer wired for one player, so that dispose can unwire it: the per-player pigeon
 * API (handle, key) and the reuse channel.
 */
public final class PlayerRegistration {
    public final VideoPlayerPlugin plugin;
    public final long playerId;
    public final BinaryMessenger handle;
    public final String key;
    public final MethodChannel channel;

    public PlayerRegistration(VideoPlayerPlugin plugin, long playerId, BinaryMessenger handle, String key,
            MethodChannel channel) {
        this.plugin = plugin;
        this.playerId = playerId;
        this.handle = handle;
        this.key = key;
        this.channel = channel;
    }
}
