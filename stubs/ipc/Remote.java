// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package ipc;

public class Remote {
    public void transact(int a0, android.os.Parcel a1, Object a2, int a3) {
    }
}
