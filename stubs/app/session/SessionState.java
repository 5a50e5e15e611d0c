// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.session;

public class SessionState {
    public app.session.OnApply onApply;
    public app.support.SpecHolder specHolder;
    public Object key() {
        throw new UnsupportedOperationException();
    }
}
