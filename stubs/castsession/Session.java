// Stands in for the Cast sender framework's Session: one connection to a receiver device.
package castsession;

public class Session {
    public final String sessionId;
    protected boolean connected;

    public Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean a() {
        return isConnected();
    }
}
