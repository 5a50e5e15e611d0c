// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package common;

public class HeaderBuilder {
    public HeaderBuilder(int a0) {}
    public static void put(Object a0, String a1) {
    }
}
