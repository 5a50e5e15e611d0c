// Stands in for the Cast sender SDK's message channel of a session: one callback per namespace.
// connectionState 3 is connected.
package y2;

import java.util.LinkedHashMap;
import java.util.Map;
import com.google.android.gms.cast.Cast.MessageReceivedCallback;

public final class CastChannel {
    public static final int CONNECTED = 3;

    public int connectionState;
    public final Map<String, MessageReceivedCallback> callbacks = new LinkedHashMap<>();

    public void setMessageReceivedCallbacks(String namespace, MessageReceivedCallback callback) {
        if (connectionState != CONNECTED) {
            throw new IllegalStateException("Not connected to a device");
        }
        callbacks.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) {
        callbacks.remove(namespace);
    }
}
