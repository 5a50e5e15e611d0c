/*
 * Draws three dots whose size, height and opacity pulse in a staggered wave, based on phase. The
 * animator runs from 0 to 1 over 1050 ms with a linear interpolator, and an
 * AnimatorUpdateDispatcher that receives this view is registered for its updates. All sizes scale
 * with screen density and are larger when profileImage is true. resetAnimation cancels the
 * animator, sets phase to 0 and redraws; it is also run when the view is detached from the window.
 */
package app.playback2;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import animation.AnimatorUpdateDispatcher;
import com.elmelix.app.NativeVodPlayerActivity;

final public class LoadingSpinnerView extends View {
    public final float dotRadius;
    /**
     * The cycle position that onDraw wraps into the range 0 to 1 separately for each dot.
     */
    public float phase;
    public final float dotSpacing;
    public final float dotStep;
    public final Paint dotPaint;
    public final ValueAnimator animator;

    public LoadingSpinnerView(NativeVodPlayerActivity activity, boolean profileImage) {
        super(activity);
        float density = getResources().getDisplayMetrics().density;
        dotSpacing = (profileImage ? 9.0f : 7.0f) * density;
        dotStep = (profileImage ? 7.0f : 5.0f) * density;
        dotRadius = (profileImage ? 5.0f : 4.0f) * density;
        Paint paint = new Paint(1);
        paint.setColor(-3765505);
        dotPaint = paint;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        ofFloat.setDuration(1050L);
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(1);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.addUpdateListener(new AnimatorUpdateDispatcher(this, 1));
        this.animator = ofFloat;
        setClickable(false);
        setFocusable(false);
        setLayerType(1, null);
    }

    public final void resetAnimation() {
        animator.cancel();
        phase = 0.0f;
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        resetAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        R4.h_2.e(canvas, "canvas");
        super.onDraw(canvas);
        // Half the view height, used as the vertical base despite its name. baseY sits half a dot
        // radius below it.
        float centerX = getHeight() / 2.0f;
        float baseY = (dotRadius / 2.0f) + centerX;
        // Three bouncing dots, each phase-shifted by 0.18 of the cycle.
        for (int i = 0; i < 3; i++) {
            float currentPhase = phase - (i * 0.18f);
            float wrappedPhase = currentPhase % 1.0f;
            // Java's % keeps the sign of the dividend, so negative phases need this fix. For
            // example, with phase 0.1, dot 2 gets 0.1 − 0.36 = −0.26, stays −0.26 after %, and
            // becomes 0.74 here.
            if (wrappedPhase < 0.0f) {
                wrappedPhase += 1.0f;
            }
            // The abs term is 1 at wrappedPhase 0 or 1 and 0 at wrappedPhase 0.5. Leaving the
            // o0.g.e call aside, scale therefore runs from 0.35 at the ends of the cycle to 1.0 at
            // the middle.
            float scale = 0.35f + (0.65f * (1.0f - o0.g.e(Math.abs((wrappedPhase * 2.0f) - 1.0f), 0.0f)));
            // Dot centres are dotSpacing + dotStep apart, starting half a spacing in. At density 1
            // without profileImage, spacing 7 and step 5 put the centres at 3.5, 15.5 and 27.5.
            float cx = (dotSpacing / 2.0f) + (i * (dotSpacing + dotStep));
            float cy = baseY - (dotRadius * scale);
            float radius = (dotSpacing * (0.85f + (0.22f * scale))) / 2.0f;
            dotPaint.setAlpha((int) (o0.g.e(scale, 0.35f) * 255.0f));
            canvas.drawCircle(cx, cy, radius, dotPaint);
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // At density 1 without profileImage this gives a width of 7·3 + 5·2 = 31 and a height of
        // 4·2 + 7 = 15. resolveSize then fits both to the parent's measure specs.
        int width = (int) ((dotSpacing * 3.0f) + (dotStep * 2.0f));
        int height = (int) (dotRadius * 2.0f + dotSpacing);
        setMeasuredDimension(resolveSize(width, i), resolveSize(height, i2));
    }
}
