// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class Responder extends app.events.BinderResponse {
    public Object deliver(Object a0, android.os.Bundle a1) throws android.os.RemoteException {
        throw new UnsupportedOperationException();
    }
}
