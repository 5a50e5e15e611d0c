// Stand-in for media3-ui PlayerView: a FrameLayout with a SurfaceView child that it hands to the
// player it shows as the video output.
package androidx.media3.ui;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_ZOOM = 4;

    private final SurfaceView surfaceView;
    private Player player;
    private int resizeMode = RESIZE_MODE_FIT;
    private boolean useController = true;
    private boolean keepContentOnPlayerReset;
    private int shutterBackgroundColor;

    public PlayerView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.clearVideoSurfaceView(surfaceView);
        }
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceView(surfaceView);
        }
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Only stored; media3 applies the mode to its aspect-ratio frame.
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setKeepContentOnPlayerReset(boolean keep) {
        this.keepContentOnPlayerReset = keep;
    }

    /**
     * Only stored: no shutter view exists here, while media3 paints its shutter with this color.
     */
    public void setShutterBackgroundColor(int color) {
        this.shutterBackgroundColor = color;
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }
}
