// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/messaging/SharedCallbacks.java
package async;

public class TaskHandle {
    public java.lang.RuntimeException getException() {
        throw new UnsupportedOperationException();
    }
    public Object getResult() {
        throw new UnsupportedOperationException();
    }
    public boolean isSuccessful() {
        throw new UnsupportedOperationException();
    }
}
