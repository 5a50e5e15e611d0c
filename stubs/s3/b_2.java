// Stand-in for Play Integrity's service connection; a() is the handler it runs requests on.
package s3;

import android.os.Handler;
import android.os.Looper;

public final class b_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }
}
