package app.playback2;

import android.view.View;
import android.widget.TextView;

import com.elmelix.app.NativeVodPlayerActivity;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final NativeVodPlayerActivity activity;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView descriptionView;
    public final TextView durationView;
    public final TextView hintView;

    public FocusHighlightListener(NativeVodPlayerActivity activity, TextView titleView, TextView subtitleView, TextView descriptionView, TextView durationView, TextView hintView) {
        this.activity = activity;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.durationView = durationView;
        this.hintView = hintView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // A view tagged "selected" is the current track and gets its own background in both focus
        // states.
        boolean a = R4.h_2.a(view.getTag(), "selected");
        view.setBackground(activity.trackItemBackground(z, a));
        // Scale is reset to 1 on both gain and loss, clearing any scale left from before.
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        int subtitle = z ? -16777216 : -1;
        int description = z ? -872415232 : -855638017;
        int duration = z ? -1728053248 : -1711276033;
        TextView c = titleView;
        c.setTextColor(z ? -16777216 : -570425345);
        subtitleView.setTextColor(subtitle);
        descriptionView.setTextColor(description);
        durationView.setTextColor(duration);
        TextView c2 = hintView;
        c2.setTextColor(z ? -16777216 : -570425345);
        // Only the subtitle view follows the focus in its selected state; the title and hint share
        // one colour pair.
        subtitleView.setSelected(z);
    }
}
