// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.events;

public class RemoteCallback implements android.os.IInterface {
    public android.os.IBinder asBinder() {
        throw new UnsupportedOperationException();
    }
}
