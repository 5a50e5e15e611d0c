// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.metrics;

public class DropReason {
    public static app.metrics.DropReason CACHE_FULL;
    public static app.metrics.DropReason INVALID_PAYLOD;
    public static app.metrics.DropReason MAX_RETRIES_REACHED;
    public static app.metrics.DropReason MESSAGE_TOO_OLD;
    public static app.metrics.DropReason PAYLOAD_TOO_BIG;
    public static app.metrics.DropReason REASON_UNKNOWN;
    public static app.metrics.DropReason SERVER_ERROR;
}
