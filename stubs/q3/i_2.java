// Stand-in for Play Integrity's integrity service client: a = its logger, e = its service connection.
package q3;

import android.util.Log;

public final class i_2 {
    public final Logger a = new Logger();
    public final s3.b_2 e = new s3.b_2();

    public static final class Logger {
        public void b(String format, Object... args) {
            Log.d("PlayIntegrity", String.format(format, args));
        }
    }
}
