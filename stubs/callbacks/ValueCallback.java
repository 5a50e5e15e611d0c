// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/FixedSizeHandler.java
package callbacks;

public interface ValueCallback {
}
