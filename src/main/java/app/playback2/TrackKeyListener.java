/*
 * Handles remote keys on a track entry. Kind 0 opens the subtitles option panel on a D-pad right
 * press; any other kind opens the audio panel on a D-pad left press. In both cases the entry's
 * trackIndex is passed along.
 */
package app.playback2;

import android.view.KeyEvent;
import android.view.View;

import com.elmelix.app.NativeVodPlayerActivity;

public final class TrackKeyListener implements View.OnKeyListener {

    public final int kind;

    public final NativeVodPlayerActivity activity;

    public final int trackIndex;

    public TrackKeyListener(NativeVodPlayerActivity activity, int trackIndex, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.trackIndex = trackIndex;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                // Only key-down of the one direction is consumed; key-up and all other keys return
                // false. For example, kind 1 with trackIndex 2 and a left press calls
                // showOptionPanel("audio", 2).
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false;
                }
                this.activity.showOptionPanel("subtitles", this.trackIndex);
                return true;
            default:
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                    return false;
                }
                this.activity.showOptionPanel("audio", this.trackIndex);
                return true;
        }
    }
}
