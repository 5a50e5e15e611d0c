// Stand-in for media3 DefaultTrackSelector under the name selection.PlayerConfigHolder.
package selection;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import android.content.Context;

public class PlayerConfigHolder extends DefaultTrackSelector {
    public PlayerConfigHolder(Context context) {
        super(context);
    }

    public ConfigBuilder builder() {
        return buildUponParameters();
    }

    public void setState(androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters parameters) {
        setParameters(parameters);
    }
}
