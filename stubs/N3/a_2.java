// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package N3;

public class a_2 {
}
