// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package fragments;

public class FragmentNode {
    public void deliverResult(int a0, Object a1, Object a2) {
    }
}
