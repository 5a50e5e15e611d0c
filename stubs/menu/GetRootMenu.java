// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package menu;

public class GetRootMenu {
    public static void close(boolean a0) {
    }
}
