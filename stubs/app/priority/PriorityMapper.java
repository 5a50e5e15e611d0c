// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.priority;

public class PriorityMapper {
    public static String toInt(Object a0) {
        throw new UnsupportedOperationException();
    }
}
