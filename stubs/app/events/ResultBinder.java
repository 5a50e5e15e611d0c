// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class ResultBinder extends android.os.Binder {
    public ResultBinder(app.events.ConnectResult a0) throws android.os.RemoteException {}
}
