// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package messaging;

public class EventHandler {
    public void error(String a0, String a1, Object a2) {
    }
    public void success(Object a0) {
    }
}
