// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package d;

public class o_2 {
    public static void c(d.o_2 a0) {
    }
}
