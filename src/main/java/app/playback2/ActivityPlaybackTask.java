/*
 * Runnable that forwards a player event to the activity, but only while the stored ExoPlayer and
 * int token still pass the activity's isCurrentPlayer check. A task whose player or token no
 * longer matches does nothing when it runs.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.NativeVodPlayerActivity;

public final class ActivityPlaybackTask implements Runnable {
    public final int kind;
    public final NativeVodPlayerActivity activity;
    public final ExoPlayer player;
    public final int position;

    /**
     * Arguments arrive in the order activity, player, position, index, and the last one is stored
     * in kind. position is read back as the token passed to both activity calls.
     */
    public ActivityPlaybackTask(NativeVodPlayerActivity nativeVodPlayerActivity, ExoPlayer exoPlayer, int position, int index) {
        this.kind = index;
        this.activity = nativeVodPlayerActivity;
        this.player = exoPlayer;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        ExoPlayer exoPlayer = this.player;
        int token = this.position;
        // Kind 0 and every other kind run the same check and the same call, so the outcome depends
        // only on isCurrentPlayer.
        switch (this.kind) {
            case 0:
                if (nativeVodPlayerActivity.isCurrentPlayer(exoPlayer, token)) {
                    nativeVodPlayerActivity.handlePlayerEvent(exoPlayer, token);
                    break;
                }
                break;
            default:
                if (nativeVodPlayerActivity.isCurrentPlayer(exoPlayer, token)) {
                    nativeVodPlayerActivity.handlePlayerEvent(exoPlayer, token);
                    break;
                }
                break;
        }
    }
}
