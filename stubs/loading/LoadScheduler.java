// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/messaging/SharedCallbacks.java
package loading;

public class LoadScheduler {
    public static actions.LoadAction DEFAULT_ACTION;
}
