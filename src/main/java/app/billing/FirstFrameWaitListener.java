/*
 * Forwards player events to the owner's pending first-frame wait. Size changes and rendered frames
 * ask the owner to try completing it, and rendered frames are also counted. An error ends the
 * wait, cancels its timeout and reports the failure with elapsed milliseconds.
 */
package app.billing;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player.Listener;
import androidx.media3.common.VideoSize;

public final class FirstFrameWaitListener implements Listener {
  public final AbstractPlayerController owner;

  public FirstFrameWaitListener(AbstractPlayerController owner) {
    this.owner = owner;
  }

  @Override
  public void onVideoSizeChanged(VideoSize size) {
    owner.tryCompleteFirstFrameWait();
  }

  @Override
  public void onRenderedFirstFrame() {
    // renderedFirstFrames is bumped before the wait check on each onRenderedFirstFrame() call.
    owner.renderedFirstFrames += 1L;
    owner.tryCompleteFirstFrameWait();
  }

  @Override
  public void onPlayerError(PlaybackException error) {
    FirstFrameWait pending = owner.firstFrameWait;
    if (pending != null) {
      // A wait started on a player other than the owner's current one is left pending.
      if (pending.player != owner.player) {
        return;
      }
      owner.firstFrameWait = null;
      if (pending.timeout != null) {
        owner.mainHandler.removeCallbacks(pending.timeout);
      }
      pending.delegate.reportPlaybackFailure(error, AbstractPlayerController.elapsedMsSince(pending.startNanos));
    }
  }
}
