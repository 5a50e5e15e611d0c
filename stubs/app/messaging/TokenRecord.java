// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.messaging;

public class TokenRecord {
    public Object token;
    public static String create(long a0, String a1, String a2) {
        throw new UnsupportedOperationException();
    }
}
