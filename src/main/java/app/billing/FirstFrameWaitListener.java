package app.billing;

import n0.P_2;
import n0.V_2;
import n0.t0_2;

public final class FirstFrameWaitListener implements V_2 {
  public final AbstractPlayerController owner;

  public FirstFrameWaitListener(AbstractPlayerController owner) {
    this.owner = owner;
  }

  @Override
  public void a(t0_2 size) {
    owner.tryCompleteFirstFrameWait();
  }

  @Override
  public void o() {
    // renderedFirstFrames is bumped before the wait check on each o() call.
    owner.renderedFirstFrames += 1L;
    owner.tryCompleteFirstFrameWait();
  }

  @Override
  public void O(P_2 error) {
    // An error from another player leaves the wait pending. A matching one clears the wait and its
    // timeout first, so the sink fails only once.
    FirstFrameWait pending = owner.firstFrameWait;
    if (pending != null) {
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
