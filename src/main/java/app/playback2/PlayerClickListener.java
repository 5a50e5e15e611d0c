/*
 * Routes taps in the native VOD player to actions on NativeVodPlayerActivity, with the
 * constructor's mode choosing the action. Mode 0 toggles playback, modes 1 and 2 show or toggle
 * the controls for video and overlay taps, mode 3 opens or closes the season dropdown, and modes 4
 * and 5 open the audio and subtitle track menus. Any other mode calls handleBack(true). The touch
 * branches read the activity's touchControlsEnabled, optionPanelOpen and failurePresented flags,
 * and mode 2 also reads audioSwitchPending, so taps do nothing while a panel, a failure or an
 * audio switch owns the screen.
 */
package app.playback2;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.elmelix.app.NativeVodPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handlers of the native VOD player, selected by {@code mode}.
 */
public final class PlayerClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; values outside 0 to 5 take the default back branch.
     */
    public final int mode;
    public final NativeVodPlayerActivity activity;

    public PlayerClickListener(NativeVodPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NativeVodPlayerActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.togglePlayback();
                // After a toggle the controls are shown, so the new play or pause state is
                // visible.
                activity.showControls(false);
                return;
            case 1:
                // Video taps can only show the controls, never hide them; hiding happens through
                // the overlay branch.
                if (activity.touchControlsEnabled && !activity.optionPanelOpen && !activity.failurePresented) {
                    Log.d("NativeVodPlayer", "[NATIVE_VOD][TOUCH] event=controls-show source=video");
                    activity.showControls(false);
                }
                return;
            case 2:
                // Overlay taps toggle the controls but are also ignored during an audio switch.
                if (activity.touchControlsEnabled && !activity.optionPanelOpen && !activity.failurePresented
                        && !activity.audioSwitchPending) {
                    // controlsShown decides the direction of the toggle: shown becomes hidden and
                    // hidden becomes shown.
                    if (activity.controlsShown) {
                        Log.d("NativeVodPlayer", "[NATIVE_VOD][TOUCH] event=controls-hide source=overlay");
                        activity.hideControls();
                    } else {
                        Log.d("NativeVodPlayer", "[NATIVE_VOD][TOUCH] event=controls-show source=overlay");
                        activity.showControls(false);
                    }
                }
                return;
            case 3: {
                // Season dropdown only makes sense with more than one season
                if (activity.getSeasons().size() <= 1) {
                    return;
                }
                // seasonDropdownOpen is the flag this branch sets on opening the dropdown, so a
                // second click closes it.
                if (activity.seasonDropdownOpen) {
                    activity.hideSeasonDropdown(true);
                } else if (activity.seasonDropdownPanel != null) {
                    // Rebuilds the season entries before the panel is made visible, so the list
                    // reflects current data.
                    activity.renderSeasons();
                    activity.seasonDropdownOpen = true;
                    View panel = activity.seasonDropdownPanel;
                    // Each read of seasonDropdownPanel is null-checked and throws an
                    // uninitialized-property error if it is unset.
                    if (panel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seasonDropdownPanel");
                        throw null;
                    }
                    panel.setVisibility(View.VISIBLE);
                    View panel2 = activity.seasonDropdownPanel;
                    if (panel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seasonDropdownPanel");
                        throw null;
                    }
                    panel2.animate().cancel();
                    View panel3 = activity.seasonDropdownPanel;
                    if (panel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seasonDropdownPanel");
                        throw null;
                    }
                    // Starts fully transparent and shifted up by activity.dp(6), then animates to
                    // opaque at rest over 120 ms.
                    panel3.setAlpha(0.0f);
                    View panel4 = activity.seasonDropdownPanel;
                    if (panel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seasonDropdownPanel");
                        throw null;
                    }
                    panel4.setTranslationY(-(float) activity.dp(6));
                    View panel5 = activity.seasonDropdownPanel;
                    if (panel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seasonDropdownPanel");
                        throw null;
                    }
                    panel5.animate().alpha(1.0f).translationY(0.0f).setDuration(120L).start();
                    ViewGroup panel6 = activity.seasonDropdownPanel;
                    if (panel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seasonDropdownPanel");
                        throw null;
                    }
                    // Moves focus into the panel; an empty panel leaves focus where it was.
                    View firstChild = panel6.getChildAt(0);
                    if (firstChild != null) {
                        firstChild.requestFocus();
                    }
                }
                return;
            }
            case 4:
                // The second argument is passed as null for both track menus.
                activity.openTrackMenu("audio", null);
                return;
            case 5:
                activity.openTrackMenu("subtitles", null);
                return;
            default:
                activity.handleBack(true);
                return;
        }
    }
}
