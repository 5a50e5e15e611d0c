// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package recycler;

public class LayoutController {
    public int width;
    public static android.view.View childAt(int a0) {
        throw new UnsupportedOperationException();
    }
    public static int paddingLeft() {
        throw new UnsupportedOperationException();
    }
    public int paddingRight() {
        throw new UnsupportedOperationException();
    }
}
