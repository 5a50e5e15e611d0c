// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package streaming;

public class HeaderNames {
    public static Object canonical(String a0) {
        throw new UnsupportedOperationException();
    }
}
