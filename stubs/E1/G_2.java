// Stand-in for media3-ui PlayerView (obfuscated as E1.G_2).
package E1;

import android.content.Context;

public class G_2 extends VideoPlayerView {
    public G_2(Context context) {
        super(context);
    }
}
