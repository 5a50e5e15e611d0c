// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.results;

public class Results {
    public static app.tokens.TaskHandle completed(String a0) {
        throw new UnsupportedOperationException();
    }
}
