// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.metrics;

public class ExportResult {
    public ExportResult(app.metrics.GlobalState a0, java.util.List a1, app.metrics.ConfigHolder a2, String a3) {}
}
