// Stand-in for media3 DefaultTrackSelector under the name selection.PlayerConfigHolder.
package selection;

import android.content.Context;

public class PlayerConfigHolder extends N0.r_2 {
    public PlayerConfigHolder(Context context) {
        super(context);
    }

    public ConfigBuilder builder() {
        return d();
    }

    public void setState(N0.k_2 parameters) {
        l(parameters);
    }
}
