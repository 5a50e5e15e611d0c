// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package ipc;

public class BaseProxy {
    public String descriptor;
    public ipc.Remote remote;
    public android.os.Parcel obtainData() {
        throw new UnsupportedOperationException();
    }
    public void transactOneway(android.os.Parcel a0, int a1) {
    }
}
