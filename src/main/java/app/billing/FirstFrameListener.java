package app.billing;

import androidx.media3.exoplayer.ExoPlayer;

import n0.G_2;
import n0.P_2;
import n0.V_2;

public final class FirstFrameListener implements V_2 {
  public final AbstractPlayerController owner;
  public final PlaybackRequest session;
  public final ExoPlayer player;

  public FirstFrameListener(
      AbstractPlayerController owner, PlaybackRequest session, ExoPlayer player) {
    this.owner = owner;
    this.session = session;
    this.player = player;
  }

  /**
   * firstFrameShown latches: once c() or a matching current item sets it, it stays true.
   */
  @Override
  public void o() {
    // The frame counts once the player's current item is this session's item.
    if (!owner.isCurrentReplacement(session)
        || !(session.firstFrameShown |=
            session.mediaItem.equals(((ExoPlayer) player).getCurrentMediaItem()))
        || !owner.isCurrentReplacement(session)) {
      return;
    }
    ((ExoPlayer) session.player).setPlayWhenReady(session.playWhenReady);
    owner.cancelReplacementWith(false, null);
    AbstractPlayerController.logReplacement(session, "first_frame", null, null);
    // Reports the first frame rendered and not seamless, with every other value left at 0.
    session.listener.onPlaybackUpdate(
        true, false, 0, 0, 0, 0, 0, 0, 0, 0);
  }

  @Override
  public void c(G_2 mediaItem, int reason) {
    if (owner.isCurrentReplacement(session) && session.mediaItem.equals(mediaItem)) {
      session.firstFrameShown = true;
    }
  }

  @Override
  public void O(P_2 error) {
    // Errors after this session stops being the current replacement are ignored.
    if (owner.isCurrentReplacement(session)) {
      owner.onPlaybackFailed(session, error);
    }
  }
}
