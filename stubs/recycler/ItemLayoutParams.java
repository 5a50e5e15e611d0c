// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package recycler;

public class ItemLayoutParams extends android.view.ViewGroup.MarginLayoutParams {
    public recycler.DecorInsets decorInsets;
    public int leftMargin;
    public int rightMargin;
    public ItemLayoutParams() { super(0, 0);}
}
