package app.billing;

import calls.CallChannel;
import messaging.Messenger;

/**
 * What registerPlayer wired for one player, so that dispose can unwire it: the per-player pigeon
 * API (handle, key) and the reuse channel.
 */
public final class PlayerRegistration {
    public final VideoPlayerPlugin plugin;
    public final long playerId;
    public final Messenger handle;
    public final String key;
    public final CallChannel channel;

    public PlayerRegistration(VideoPlayerPlugin plugin, long playerId, Messenger handle, String key,
            CallChannel channel) {
        this.plugin = plugin;
        this.playerId = playerId;
        this.handle = handle;
        this.key = key;
        this.channel = channel;
    }
}
