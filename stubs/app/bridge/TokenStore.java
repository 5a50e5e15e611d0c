// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.bridge;

public class TokenStore {
    public Object prefs;
    public static String storeKey(String a0, String a1) {
        throw new UnsupportedOperationException();
    }
}
