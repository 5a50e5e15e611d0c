// Stand-in for media3 ExoPlayer.Builder under the name player.ExoPlayerBuilder: built = build
// called, sessionProvider = the track selector supplier.
package player;

import android.content.Context;

public class ExoPlayerBuilder extends u0.k_2 {
    public boolean built;
    public t3.t_2 sessionProvider;

    public ExoPlayerBuilder(Context context) {
        super(context);
    }

    @Override
    protected t3.t_2 trackSelectorSupplier() {
        return sessionProvider != null ? sessionProvider : e;
    }
}
