// Stand-in for kotlin.collections.ArraysKt.asList under an invented name.
package collections;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class ArrayHelper {
    private ArrayHelper() {
    }

    public static List asList(Object[] items) {
        return ArraysKt.asList(items);
    }
}
