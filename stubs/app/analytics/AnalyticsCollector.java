// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.analytics;

public class AnalyticsCollector {
    public app.analytics.PeriodQueue periodQueue;
    public Object currentEventTime() {
        throw new UnsupportedOperationException();
    }
    public app.analytics.EventTime eventTimeFor(app.source.PeriodId a0) {
        throw new UnsupportedOperationException();
    }
    public void sendEvent(Object a0, int a1, Object a2) {
    }
}
