/*
 * Places a LivePlayerView container directly inside the activity's content FrameLayout on TV
 * devices and moves it to match bounds measured against the Flutter view. The class keeps two sets
 * of state: the requested set (target, requestedGeneration, requestedBounds, role) and the active
 * set (view, contentRoot, activeGeneration, bounds, currentRole). attach records a request, builds
 * a new view when the generation changes, and relays out the container only when the bounds
 * change. detach disposes of the view, removes it and resets the active set. releaseGeneration
 * clears whichever set belongs to a given generation, and roleOf reports a role only for the
 * active generation.
 */
package app.iptv.player;

import androidx.media3.ui.PlayerView;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import io.flutter.embedding.android.FlutterActivity;

public final class DirectVideoSurface {
    public Activity activity;
    public FrameLayout contentRoot;
    public LivePlayerView view;
    /**
     * activeGeneration is -1 after detach; requestedGeneration is -1 when there is no pending
     * request or it has been released.
     */
    public long activeGeneration, requestedGeneration;
    public LivePlaybackSession target;
    /**
     * bounds is the last layout applied to the container; detach sets it to null so the next
     * attach always redoes the layout.
     */
    public SurfaceBounds bounds, requestedBounds;
    public String currentRole;
    public String role;

    /**
     * Returns false without adding a view when the activity is gone, the device is not a TV, or
     * the content root is missing. The request fields are cleared first so that a failed call
     * leaves no stale target or generation behind.
     */
    public final boolean attach(long generation, LivePlaybackSession target,
            SurfaceBounds bounds, String role) {
        this.target = null;
        requestedGeneration = -1L;
        requestedBounds = null;
        this.role = role;
        var activity = this.activity;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;
        var uiMode = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        // The device counts as a TV if the UI mode is television or, failing that, if the package
        // manager reports either the leanback or the television feature.
        if (uiMode == null || uiMode.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            var packageManager = activity.getPackageManager();
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                    && !packageManager.hasSystemFeature(
                    PackageManager.FEATURE_TELEVISION)) {
                return false;
            }
        }
        var content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout root)) {
            Log.w("IptvVideoSurface",
                    "[TV_DIRECT_SURFACE] unavailable reason=missing-content-root role=".concat(role));
            return false;
        }
        this.target = target;
        requestedGeneration = generation;
        requestedBounds = bounds;
        this.role = role;
        // On the first call view is null, so playerChanged is true. roleChanged only decides
        // whether the display log below is written.
        boolean playerChanged = view == null || activeGeneration != generation;
        boolean roleChanged = !role.equals(currentRole);
        if (playerChanged) {
            // Detaching first disposes of the previous view and sets bounds to null, which makes
            // the layout block below run for the new container.
            detach("player-replaced");
            contentRoot = root;
            view = new LivePlayerView(activity, target, true);
            activeGeneration = generation;
            currentRole = role;
            var frameLayoutParams = new FrameLayout.LayoutParams(
                    Math.max(1, bounds.width), Math.max(1, bounds.height));
            // Index 0 puts the video beneath the other children of the content root, so the
            // Flutter view draws over it. The size is clamped to at least 1 here, and the margins
            // are set below.
            root.addView(view.container, 0, frameLayoutParams);
        } else if (contentRoot != root) {
            detach("content-root-changed");
            return attach(generation, target, bounds, role);
        }
        currentRole = role;
        // When this.bounds is null, equals returns false and the layout always runs.
        if (!bounds.equals(this.bounds)) {
            this.bounds = bounds;
            var anchor =
                    activity.findViewById(FlutterActivity.FLUTTER_VIEW_ID);
            var rootOrigin = new int[2];
            var anchorOrigin = new int[2];
            root.getLocationOnScreen(rootOrigin);
            if (anchor != null) {
                anchor.getLocationOnScreen(anchorOrigin);
            } else {
                anchorOrigin[0] = rootOrigin[0];
                anchorOrigin[1] = rootOrigin[1];
            }
            // The bounds are relative to the Flutter view and are converted to margins inside the
            // root. For example, with x=100, the Flutter view at screen x=48 and the root at 0,
            // leftMargin is 148. Without an anchor the two origins are equal, so the margins are
            // the raw x and y.
            int leftMargin = bounds.x + anchorOrigin[0] - rootOrigin[0];
            int topMargin = bounds.y + anchorOrigin[1] - rootOrigin[1];

            var params = new FrameLayout.LayoutParams(
                    Math.max(1, bounds.width), Math.max(1, bounds.height));
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            var container = view.container;
            container.setLayoutParams(params);
            container.setVisibility(View.VISIBLE);
            // The same clamped radius is applied to the container and to both layers' player and
            // surface views, so all of them clip to the same rounded shape.
            var radius = Math.max(0f, bounds.radius);
            LivePlayerView.applyCornerRadius(container, radius);
            LivePlayerView.applyCornerRadius((PlayerView) view.bottomLayer.playerView, radius);
            LivePlayerView.applyCornerRadius((SurfaceView) view.bottomLayer.surfaceView, radius);
            LivePlayerView.applyCornerRadius((PlayerView) view.topLayer.playerView, radius);
            LivePlayerView.applyCornerRadius((SurfaceView) view.topLayer.surfaceView, radius);
            // The viewport fields keep the raw x and y and clamp sizes to at least 0, while the
            // layout params above use at least 1.
            view.uiWidth = Math.max(0, bounds.uiWidth);
            view.uiHeight = Math.max(0, bounds.uiHeight);
            view.viewportX = bounds.x;
            view.viewportY = bounds.y;
            view.viewportWidth = Math.max(0, bounds.width);
            view.viewportHeight = Math.max(0, bounds.height);
        }
        // The display mode is read and logged only when the player or the role changes, not on
        // every bounds update.
        if (playerChanged || roleChanged) {
            Display.Mode displayMode = null;
            // From API R the activity's own display is used. Before that, the first display
            // returned by DisplayManager is used, and "unknown" is logged if there is none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                var display = activity.getDisplay();
                if (display != null) displayMode = display.getMode();
            } else {
                var displayManager =
                        activity.getSystemService(DisplayManager.class);
                var displays = displayManager == null ? null : displayManager.getDisplays();
                var display = displays == null || displays.length == 0 ? null : displays[0];
                if (display != null) displayMode = display.getMode();
            }
            Log.d("IptvVideoSurface",
                    "[TV_PLATFORM_COMPOSITION] mode=activity-direct-surfaceview flutterOverlay=transparent-surface role="
                            + role + " player=" + generation
                            + " display=" + (displayMode == null ? "unknown" :
                            displayMode.getPhysicalWidth() + "x"
                                    + displayMode.getPhysicalHeight())
                            + " ui=" + bounds.uiWidth + "x" + bounds.uiHeight);
        }
        return true;
    }

    /**
     * The active fields are reset before the early return, so calling this with no view still
     * clears the generation and bounds. The view is disposed of before its container is removed
     * from the root.
     */
    public final void detach(String reason) {
        var detachedView = view;
        var detachedRoot = contentRoot;
        var detachedGeneration = activeGeneration;
        view = null;
        contentRoot = null;
        activeGeneration = -1L;
        bounds = null;
        var detachedRole = currentRole;
        currentRole = "unknown";
        if (detachedView == null) return;
        detachedView.dispose();
        if (detachedRoot != null) detachedRoot.removeView(detachedView.container);
        Log.d("IptvVideoSurface",
                "[TV_DIRECT_SURFACE] event=detached role=" + detachedRole
                        + " player=" + detachedGeneration
                        + " reason="
                        + reason);
    }

    /**
     * The two checks are independent: a request for one generation and an active view for another
     * are cleared separately, so releasing an old active generation leaves a newer request in
     * place.
     */
    public final void releaseGeneration(long generation, String reason) {
        if (requestedGeneration == generation) {
            target = null;
            requestedGeneration = -1L;
            requestedBounds = null;
            role = "unknown";
        }
        if (activeGeneration == generation) detach(reason);
    }

    /**
     * Returns "unknown" when no view is attached or a different generation is active.
     */
    public final String roleOf(long generation) {
        return view != null && activeGeneration == generation ? currentRole : "unknown";
    }
}
