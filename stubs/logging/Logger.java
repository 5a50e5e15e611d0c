// Stands in for the Cast SDK's tagged logger.
package logging;

import android.util.Log;

public final class Logger {
    public final String tag;
    public final String prefix;

    public Logger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public String format(String message) {
        return prefix == null ? message : prefix + message;
    }

    public void d(String message) {
        Log.d(tag, format(message));
    }

    public void w(String message) {
        Log.w(tag, format(message));
    }
}
