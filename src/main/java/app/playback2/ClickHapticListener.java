/*
 * Does nothing on click unless enabled is true. When enabled, it plays haptic feedback unless
 * suppressHaptic is set, then calls the action's b(), so feedback always comes before the action.
 */
package app.playback2;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Runs the given action on click when enabled, with a haptic tap unless
 * suppressed.
 */
public final class ClickHapticListener implements View.OnClickListener {
    public final boolean enabled;
    public final boolean suppressHaptic;
    public final LinearLayout view;
    public final Q4.a_2 action;

    public ClickHapticListener(boolean enabled, boolean suppressHaptic, LinearLayout linearLayout, Q4.a_2 task) {
        this.enabled = enabled;
        this.suppressHaptic = suppressHaptic;
        this.view = linearLayout;
        this.action = task;
    }

    @Override
    public final void onClick(View view) {
        if (!this.enabled) {
            return;
        }
        if (!this.suppressHaptic) {
            // Feedback comes from the stored LinearLayout, which can be a different view from the
            // one passed to onClick.
            this.view.performHapticFeedback(4);
        }
        this.action.b();
    }
}
