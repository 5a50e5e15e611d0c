package app.playback2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelix.app.NativeVodPlayerActivity;

/**
 * Mirrors the press state of the control bar: down marks it pressed, up or cancel clears it, and
 * every other action is ignored.
 */
public final class ControlsTouchListener implements View.OnTouchListener {
    public final LinearLayout controlBar;
    public final boolean wasPlaying;
    public final NativeVodPlayerActivity activity;
    public final View surface;
    public final TextView titleView;
    public final boolean flagU;
    public final boolean flagV;
    public final TextView subtitleView;
    public final TextView hintView;

    public ControlsTouchListener(View view, LinearLayout linearLayout, TextView textView, TextView descriptionView, TextView hintView, NativeVodPlayerActivity nativeVodPlayerActivity, boolean z, boolean z2, boolean z3) {
        this.controlBar = linearLayout;
        this.wasPlaying = z;
        this.activity = nativeVodPlayerActivity;
        this.surface = view;
        this.titleView = textView;
        this.flagU = z2;
        this.flagV = z3;
        this.subtitleView = descriptionView;
        this.hintView = hintView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        LinearLayout linearLayout = this.controlBar;
        boolean z = this.wasPlaying;
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        View view2 = this.surface;
        TextView key = this.titleView;
        boolean z2 = this.flagU;
        boolean z3 = this.flagV;
        TextView textView = this.subtitleView;
        TextView textView2 = this.hintView;
        if (actionMasked != 0) {
            // Cancel is handled like up, or the pressed look would stick when a parent takes over
            // the gesture.
            if (actionMasked == 1 || actionMasked == 3) {
                NativeVodPlayerActivity.styleTrackItem(z, linearLayout, nativeVodPlayerActivity, view2, key, z2, z3, textView, textView2, linearLayout.hasFocus(), false, 2048);
            }
        } else {
            NativeVodPlayerActivity.styleTrackItem(z, linearLayout, nativeVodPlayerActivity, view2, key, z2, z3, textView, textView2, linearLayout.hasFocus(), true, 2048);
        }
        // Never consumes the event, so click and focus handling on the view still run.
        return false;
    }
}
