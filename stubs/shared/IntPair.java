// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package shared;

public class IntPair {
    public int first;
    public int second;
    public IntPair(int a0, int a1) {}
}
