// Stand-in for Firebase Messaging's service-binder request: b.d(value) finishes the request.
package W3;

import android.content.Intent;

public final class K_2 {
    public final Intent a;
    public final Done b = new Done();

    public K_2(Intent intent) {
        this.a = intent;
    }

    public static final class Done {
        public boolean finished;

        public void d(Object unused) {
            finished = true;
        }
    }
}
