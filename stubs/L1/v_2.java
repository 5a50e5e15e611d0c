// Stands in for RecyclerView's OrientationHelper: child edges and the space along one axis.
package L1;

import android.view.View;

public abstract class v_2 {
    /** Decorated end of the child. */
    public abstract int b(View child);

    /** Decorated start of the child. */
    public abstract int e(View child);

    /** Start of the space after padding. */
    public abstract int j();

    /** Total space along the axis. */
    public abstract int k();
}
