// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package fragments;

public class Store {
    public fragments.FragmentNode findByWho(String a0) {
        throw new UnsupportedOperationException();
    }
}
