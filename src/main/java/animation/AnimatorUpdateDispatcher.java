/*
 * Drives a LoadingSpinnerView from a ValueAnimator. Each update copies the animated fraction into
 * the view's phase and invalidates the view, so the next draw uses the new phase.
 */
package animation;

import android.animation.ValueAnimator;

import app.playback2.LoadingSpinnerView;

/** Animator update listener; kind 1 moves a LoadingSpinnerView's dots to the animator's fraction. */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1: {
                LoadingSpinnerView view = (LoadingSpinnerView) target;
                view.phase = animation.getAnimatedFraction();
                view.invalidate();
                return;
            }
            default:
                // Any kind other than 1 throws on the first animation update.
                throw new IllegalStateException("AnimatorUpdateDispatcher kind " + kind);
        }
    }
}
