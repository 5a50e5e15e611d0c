// Stands in for Google Play services' main-thread check.
package N2;

import android.os.Looper;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
