// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package ipc;

public class BaseProxy {
    public String descriptor;
    public ipc.Remote remote;
}
