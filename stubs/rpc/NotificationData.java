// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/messaging/SharedCallbacks.java
package rpc;

public class NotificationData {
    public NotificationData(android.content.Intent a0) {}
}
