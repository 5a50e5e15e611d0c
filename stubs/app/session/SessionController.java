// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package app.session;

public class SessionController {
    public static app.analytics.AnalyticsCollector update() {
        throw new UnsupportedOperationException();
    }
}
