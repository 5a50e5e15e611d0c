/*
 * Resolves a player id to its controller in a shared sparse array keyed by id. It throws
 * IllegalStateException instead of returning null when nothing is stored under that id, so callers
 * never receive a missing player.
 */
package app.billing;

import android.util.LongSparseArray;

/**
 * video_player's VideoPlayerProvider: looks a player up in the plugin's live players map.
 */
public final class VideoPlayerProvider {
    public final int kind;
    public final LongSparseArray players;

    public VideoPlayerProvider(int kind, LongSparseArray players) {
        this.kind = kind;
        this.players = players;
    }

    public AbstractPlayerController get(long playerId) {
        AbstractPlayerController player = (AbstractPlayerController) players.get(playerId);
        if (player == null) {
            throw new IllegalStateException("No player found with playerId <" + playerId + ">");
        }
        return player;
    }
}
