// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.util;

public class Logger {
    public static void error(String a0, String a1, Exception a2) {
    }
    public static Object warn(String a0, String a1) {
        throw new UnsupportedOperationException();
    }
}
