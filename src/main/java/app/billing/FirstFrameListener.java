package app.billing;

import androidx.media3.exoplayer.ExoPlayer;

import n0.G_2;
import n0.P_2;
import n0.V_2;

public final class FirstFrameListener implements V_2 {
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
   * firstFrameShown latches: once c() or a matching current item sets it, it stays true.
   */
  @Override
  public void o() {
    // The frame counts once the player's current item is this request's item.
    if (!owner.isCurrentReplacement(request)
        || !(request.firstFrameShown |=
            request.mediaItem.equals(((ExoPlayer) player).getCurrentMediaItem()))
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
  public void c(G_2 mediaItem, int reason) {
    if (owner.isCurrentReplacement(request) && request.mediaItem.equals(mediaItem)) {
      request.firstFrameShown = true;
    }
  }

  @Override
  public void O(P_2 error) {
    // Errors after this request stops being the current replacement are ignored.
    if (owner.isCurrentReplacement(request)) {
      owner.onPlaybackFailed(request, error);
    }
  }
}
