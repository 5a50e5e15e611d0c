// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.engine;

public class SourceLoader {
    public Object config;
    public app.engine.PendingResult pendingResult;
    public Object resolve(app.source.SourceRequest a0, Object a1, int a2) {
        throw new UnsupportedOperationException();
    }
}
