// Stands in for RecyclerView's LayoutManager: its child count and a child's adapter position.
package L1;

import android.view.View;

public abstract class D_2 {
    public abstract int u();

    public static int C(View child) {
        Object position = child.getTag();
        return position instanceof Integer ? (Integer) position : -1;
    }
}
