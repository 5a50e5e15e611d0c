// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.registry;

public class SessionRegistry {
    public Object active;
    public Object byKey;
    public Object pending;
    public void notifyChanged(app.session.SessionHandle a0) {
    }
}
