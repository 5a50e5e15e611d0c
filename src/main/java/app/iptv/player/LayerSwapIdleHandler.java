/*
 * Runs once, when the main looper's queue becomes idle, and swaps a hidden VideoLayer for a
 * freshly built one, releasing the old layer and removing its player view from the container.
 * queueIdle always returns false, so the handler is unregistered after that single run.
 * owner.idleHandler holds the latest scheduled instance, so an older instance does nothing. Every
 * path logs whether the outgoing and incoming formats differ in color info.
 */
package app.iptv.player;

import androidx.media3.ui.PlayerView;

import android.os.MessageQueue;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class LayerSwapIdleHandler implements MessageQueue.IdleHandler {
    public final LivePlayerView owner;

    public final VideoLayer layer;

    public final long generation;

    public final VideoFormatInfo outgoing, incoming;

    public LayerSwapIdleHandler(LivePlayerView owner, VideoLayer layer,
                         long generation, VideoFormatInfo outgoing,
                         VideoFormatInfo incoming) {
        this.owner = owner;
        this.layer = layer;
        this.generation = generation;
        this.outgoing = outgoing;
        this.incoming = incoming;
    }

    @Override
    public final boolean queueIdle() {
        // A newer handler has replaced this one in owner.idleHandler, so this instance quits
        // without touching the layers.
        if (owner.idleHandler != this) return false;
        owner.idleHandler = null;
        var root = owner.container;
        boolean profileChanged = !VideoFormatInfo.hasSameColorInfo(
                outgoing, incoming);
        // The swap is skipped while the owner is disposed, while a handoff is pending, or when
        // this layer has become the active one again, because replacing a visible layer would
        // interrupt playback.
        if (owner.disposed || owner.pendingHandoff != null
                || layer == owner.activeLayer) {
            Log.d("IptvLivePlayerView",
                    "[LIVE_COLOR] generation=" + generation
                            + " outgoing=" + outgoing
                            + " incoming=" + incoming
                            + " profileChanged=" + profileChanged
                            + " hiddenSurfaceReset=skipped-active-transition");
            return false;
        }
        boolean bottom = layer == owner.bottomLayer;
        boolean top = layer == owner.topLayer;
        // If this layer is neither the current bottom nor the current top, another swap has
        // already replaced it.
        if (!bottom && !top) {
            Log.d("IptvLivePlayerView",
                    "[LIVE_COLOR] generation=" + generation
                            + " outgoing=" + outgoing
                            + " incoming=" + incoming
                            + " profileChanged=" + profileChanged
                            + " hiddenSurfaceReset=already-recycled");
            return false;
        }
        // The replacement takes the same position (top or bottom) as the layer it replaces, and it
        // starts reset with no player attached.
        var replacement = new VideoLayer(root.getContext(), top);
        var playerView = (PlayerView) replacement.playerView;
        replacement.reset();
        playerView.setPlayer(null);
        VideoLayer.release(layer);
        root.removeView((PlayerView) layer.playerView);
        var layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Adding the bottom layer at index 0 keeps it under the other children; the top layer is
        // appended so it stays above them.
        if (bottom) {
            owner.bottomLayer = replacement;
            root.addView(playerView, 0, layoutParams);
        } else {
            owner.topLayer = replacement;
            root.addView(playerView, layoutParams);
        }
        // The container is laid out and redrawn again so the new surface gets its size and
        // appears.
        root.requestLayout();
        root.invalidate();
        Log.d("IptvLivePlayerView",
                "[LIVE_COLOR] generation=" + generation
                        + " outgoing=" + outgoing
                        + " incoming=" + incoming
                        + " profileChanged=" + profileChanged
                        + " hiddenSurfaceReset=recreated-"
                        + (top ? "top" : "bottom"));
        return false;
    }
}
