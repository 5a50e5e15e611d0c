// Stand-in for media3 ExoPlayer.Builder (obfuscated as u0.k_2): z = build called; d, e, f =
// suppliers of the media source factory, track selector and load control.
package u0;

import android.content.Context;
import android.os.Looper;

public class k_2 {
    public final Context context;
    public boolean z;
    public t3.t_2 d;
    public t3.t_2 e;
    public t3.t_2 f;
    public Looper looper;

    public k_2(Context context) {
        this.context = context;
    }

    protected t3.t_2 trackSelectorSupplier() {
        return e;
    }

    public t_2 build() {
        z = true;
        return new t_2(this);
    }
}
