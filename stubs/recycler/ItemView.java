// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package recycler;

public class ItemView extends android.view.View {
    public ItemView(android.content.Context a0) { super(a0);}
    public void setAlpha(float a0) {
    }
}
