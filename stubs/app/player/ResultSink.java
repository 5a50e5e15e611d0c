// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/VideoRenderer.java
package app.player;

public class ResultSink {
    public long endTimestampUs;
    public app.player.FrameControl frameControl;
    public long lastRenderedUs;
    public long latestInputUs;
    public app.surface.TimedValueQueue offsetChanges;
    public app.surface.TimedValueQueue sizeChanges;
    public Object streamOffsetUs;
    public app.collection.LongRingQueue timestamps;
    public ResultSink(app.player.FrameSinkHolder a0, app.player.HashCombiner a1, app.player.RenderTimer a2) {}
    public void render(long a0, long a1) throws app.engine.RenderException {
    }
}
