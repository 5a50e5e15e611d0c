// Stand-in for media3 MediaSession under the name session.MediaSessionHolder: a session bound to
// a player until released.
package session;

import android.content.Context;
import android.os.Bundle;

import androidx.media3.common.Player;

import java.util.List;

public class MediaSessionHolder {
    public static final Object EMPTY = new Object();

    public final Context context;
    public final String id;
    private Player player;
    private final Bundle sessionExtras;
    private boolean released;

    /**
     * The layouts, callback, token extras and bitmap loader are ignored here, whereas media3's
     * MediaSession puts them to use.
     */
    public MediaSessionHolder(Context context, Player player, List customLayout, List commandButtons,
            List mediaButtonPreferences, Object callback, Bundle tokenExtras, Bundle sessionExtras,
            Object bitmapLoader) {
        this.context = context;
        this.id = "";
        this.player = player;
        this.sessionExtras = sessionExtras;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        player = null;
    }
}
