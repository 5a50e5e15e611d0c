// Stand-in for media3 DefaultTrackSelector under the obfuscated name N0.r_2 (a subclass of
// DefaultTrackSelector that its callers still name).
package N0;

import android.content.Context;

public class r_2 extends androidx.media3.exoplayer.trackselection.DefaultTrackSelector {
    public r_2(Context context) {
        super(context);
    }
}
