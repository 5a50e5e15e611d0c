// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.core;

public class AppInstance {
    public String name;
    public Object verify() {
        throw new UnsupportedOperationException();
    }
}
