// Stands in for the Cast sender framework's Session: one connection to a receiver device.
package com.google.android.gms.cast.framework;

public class Session {
    public final String sessionId;
    protected boolean connected;

    public Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isConnected() {
        return connected;
    }
}
