// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.bridge;

public class Controller extends app.bridge.PlaylistController {
}
