// Stand-in for kotlin.collections.ArraysKt (R8 name); hands on to kotlin-stdlib.
package G4;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class h_2 {
    private h_2() {
    }

    /** asList */
    public static List H(Object[] items) {
        return ArraysKt.asList(items);
    }
}
