// Stand-in for media3 session's bitmap loader builder under the name builders.SessionBuilder.
package builders;

import android.content.Context;

public class SessionBuilder {
    public Context context;
    public int priority;
    public boolean enabled;
}
