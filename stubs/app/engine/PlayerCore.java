// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.engine;

public class PlayerCore {
    public app.analytics.AnalyticsCollector analytics;
    public app.engine.Listeners listeners;
    public Object videoFormat;
    public Object videoSize;
}
