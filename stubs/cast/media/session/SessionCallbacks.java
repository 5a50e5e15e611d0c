// Stands in for the Cast TV SDK's table of media session callbacks: q maps a key to its callback,
// r is the pending one.
package cast.media.session;

import java.util.HashMap;

public final class SessionCallbacks {
    public final HashMap q;
    public Object r;

    public SessionCallbacks(int capacity) {
        this.q = new HashMap(capacity);
    }
}
