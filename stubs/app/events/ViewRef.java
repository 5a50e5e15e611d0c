// Stand-in for media3 session's default bitmap size supplier under the name app.events.ViewRef.
package app.events;

public final class ViewRef {
    /** Default largest bitmap side, in pixels, that the session's bitmap loader decodes. */
    public static final t3.t_2 DEFAULT_SIZE = () -> 1024;

    private ViewRef() {
    }
}
