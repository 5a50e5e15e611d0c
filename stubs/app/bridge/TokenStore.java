// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.bridge;

public class TokenStore {
    public Object prefs;
}
