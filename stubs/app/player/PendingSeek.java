// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/VideoRenderer.java
package app.player;

public class PendingSeek extends Throwable {
    public PendingSeek(app.engine.RenderException a0, app.media.TrackFormat a1) {}
}
