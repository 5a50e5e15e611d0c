// Stands in for media3's network type observer: keeps the last network type reported to it and
// the executor its connectivity checks run on.
package app.common;

import java.util.concurrent.Executor;

public final class NetworkTypeTracker {
    public final Object executor;
    public int networkType;

    public NetworkTypeTracker(Executor executor) {
        this.executor = executor;
    }

    public synchronized void updateNetworkType(int type) {
        networkType = type;
    }
}
