// Stands in for the Cast TV receiver SDK's MediaLoadCommandCallback: t(request) handles a LOAD and
// returns the task that settles it.
package O3;

import com.google.android.gms.cast.MediaLoadRequestData;

public abstract class e_2 {
    public e_2() {
    }

    public e_2(int kind) {
    }

    public abstract Object t(MediaLoadRequestData loadRequestData);
}
