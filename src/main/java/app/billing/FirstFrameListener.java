package app.billing;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player.Listener;

public final class FirstFrameListener implements Listener {
  public final AbstractPlayerController owner;
  public final PlaybackRequest request;
  public final ExoPlayer player;

  public FirstFrameListener(
      AbstractPlayerController owner, PlaybackRequest request, ExoPlayer player) {
    this.owner = owner;
    this.request = request;
    this.player = player;
  }

  /**
   * firstFrameShown latches: once onMediaItemTransition or a matching current item sets it, it stays true.
   */
  @Override
  public void onRenderedFirstFrame() {
    // The frame counts once the player's current item is this request's item.
    if (!owner.isCurrentReplacement(request)
        || !(request.firstFrameShown |=
            request.mediaItem.equals(player.getCurrentMediaItem()))
        || !owner.isCurrentReplacement(request)) {
      return;
    }
    ((ExoPlayer) request.player).setPlayWhenReady(request.playWhenReady);
    owner.cancelReplacementWith(false, null);
    AbstractPlayerController.logReplacement(request, "first_frame", null, null);
    // Reports the first frame rendered and not seamless, with every other value left at 0.
    request.listener.onPlaybackUpdate(
        true, false, 0, 0, 0, 0, 0, 0, 0, 0);
  }

  @Override
  public void onMediaItemTransition(MediaItem mediaItem, int reason) {
    if (owner.isCurrentReplacement(request) && request.mediaItem.equals(mediaItem)) {
      request.firstFrameShown = true;
    }
  }

  @Override
  public void onPlayerError(PlaybackException error) {
    // Errors after this request stops being the current replacement are ignored.
    if (owner.isCurrentReplacement(request)) {
      owner.onPlaybackFailed(request, error);
    }
  }
}
