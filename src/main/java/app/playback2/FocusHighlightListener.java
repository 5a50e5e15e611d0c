/*
 * Restyles a track item each time it gains or loses focus. The background comes from the
 * activity's trackItemBackground, given the focus state and the result of checking the view's tag
 * against "selected". Scale is reset, and five text views switch between a focused and an
 * unfocused colour. Title and hint share the same pair of colours; subtitle, description and
 * duration each have their own.
 */
package app.playback2;

import android.graphics.Color;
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
    public final void onFocusChange(View view, boolean hasFocus) {
        boolean selected = R4.h_2.a(view.getTag(), "selected");
        view.setBackground(activity.trackItemBackground(hasFocus, selected));
        // Scale is forced to 1 on both gain and loss of focus, so any scale set elsewhere on the
        // item is undone here.
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        int subtitle = hasFocus ? Color.BLACK : Color.WHITE;
        int description = hasFocus ? -872415232 : -855638017;
        int duration = hasFocus ? -1728053248 : -1711276033;
        titleView.setTextColor(hasFocus ? Color.BLACK : -570425345);
        subtitleView.setTextColor(subtitle);
        descriptionView.setTextColor(description);
        durationView.setTextColor(duration);
        hintView.setTextColor(hasFocus ? Color.BLACK : -570425345);
        // Only the subtitle is marked selected. On a TextView with marquee ellipsizing, the
        // selected state is what starts and stops the scrolling.
        subtitleView.setSelected(hasFocus);
    }
}
