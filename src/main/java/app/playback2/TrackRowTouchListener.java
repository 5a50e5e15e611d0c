/*
 * Restyles a track row on touch by calling NativeVodPlayerActivity.styleTrackItem with the values
 * captured at construction, the row's focus and a pressed flag. The listener keeps no mutable
 * state, so each event rebuilds the style from the same fixed inputs.
 */
package app.playback2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelix.app.NativeVodPlayerActivity;

/**
 * Mirrors the press state of a track row: down marks it pressed, up or cancel clears it, and
 * every other action is ignored.
 */
public final class TrackRowTouchListener implements View.OnTouchListener {
    public final LinearLayout row;
    public final boolean selected;
    public final NativeVodPlayerActivity activity;
    public final View marker;
    public final TextView titleView;
    public final boolean tvMode;
    public final boolean enabled;
    public final TextView metadataView;
    public final TextView hintView;

    /**
     * Parameters come in a different order from the fields (marker before row, title before
     * metadata), so callers must follow this signature.
     */
    public TrackRowTouchListener(View marker, LinearLayout row, TextView title, TextView metadata, TextView hintView, NativeVodPlayerActivity activity, boolean selected, boolean tvMode, boolean enabled) {
        this.row = row;
        this.selected = selected;
        this.activity = activity;
        this.marker = marker;
        this.titleView = title;
        this.tvMode = tvMode;
        this.enabled = enabled;
        this.metadataView = metadata;
        this.hintView = hintView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The masked action drops the pointer-index bits, so a down or up from any pointer
        // compares equal to the plain constants.
        int actionMasked = motionEvent.getActionMasked();
        LinearLayout row = this.row;
        boolean selected = this.selected;
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        View marker = this.marker;
        TextView title = this.titleView;
        boolean tvMode = this.tvMode;
        boolean enabled = this.enabled;
        TextView metadata = this.metadataView;
        TextView hint = this.hintView;
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                // Focus is read from the row at each event rather than captured, so the restyle
                // reflects focus as it stands when the press ends.
                NativeVodPlayerActivity.styleTrackItem(selected, row, nativeVodPlayerActivity, marker, title, tvMode, enabled, metadata, hint, row.hasFocus(), false, 2048);
            }
        } else {
            NativeVodPlayerActivity.styleTrackItem(selected, row, nativeVodPlayerActivity, marker, title, tvMode, enabled, metadata, hint, row.hasFocus(), true, 2048);
        }
        // Returning false leaves the event unconsumed, so the row's own click and focus handling
        // still run.
        return false;
    }
}
