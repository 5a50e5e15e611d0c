// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package app.ui;

public class PlayerControls {
    public static app.analytics.AnalyticsCollector update(boolean a0) {
        throw new UnsupportedOperationException();
    }
}
