// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package recycler;

public class ItemAnimator {
    public recycler.PendingAdditions pendingAdditions;
    public recycler.PendingRemovals pendingRemovals;
    public void resetAnimation(recycler.ItemHolder a0) {
    }
}
