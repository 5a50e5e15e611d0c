// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package app.bridge;

public class LruMap {
    public LruMap(int a0, float a1, boolean a2) {}
}
