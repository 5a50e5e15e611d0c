// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.logging;

public class LogUtil {
    public static String tagFor(String a0) {
        throw new UnsupportedOperationException();
    }
    public static void warn(String a0, String a1, int a2) {
    }
}
