// Stand-in for media3 session's default bitmap size supplier under the name app.events.ViewRef.
package app.events;

public final class ViewRef {
    /** Default largest bitmap side, in pixels, that the session's bitmap loader decodes. */
    public static final t3.t_2 DEFAULT_SIZE = () -> 1024;

    private ViewRef() {
    }

    // Members of the second meaning of this name (media3 session internals), used only by
    // unreachable library code.
    public app.events.CompatSession compatSession;
    public Object defaultFallback;
    public Object defaultPrimary;
    public Object defaults;
    public app.events.ExtrasHolder infoHolder;
    public Object listener;
    public Object lock;
    public app.events.CurrentState node;
    public Object owner;
    public app.events.Player player;
    public app.events.Session session;
    public Object sessionExtras;
    public Object snapshot;
    public boolean strict;
    public app.events.Handshake buildHandshake(app.events.LayoutContext a0) {
        throw new UnsupportedOperationException();
    }
    public Object buildState() {
        throw new UnsupportedOperationException();
    }
    public app.events.LayoutContext currentController() {
        throw new UnsupportedOperationException();
    }
    public app.events.ViewRef get() {
        throw new UnsupportedOperationException();
    }
    public boolean handleMediaButton(app.events.LayoutContext a0, android.content.Intent a1) {
        throw new UnsupportedOperationException();
    }
    public static boolean isAllowed(app.events.LayoutContext a0) {
        throw new UnsupportedOperationException();
    }
    public boolean isClosed() {
        throw new UnsupportedOperationException();
    }
    public void updateCommands(Object a0) {
    }
}
