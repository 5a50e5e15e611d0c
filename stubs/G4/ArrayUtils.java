// Stand-in for kotlin.collections.ArraysKt under an invented name; hands on to kotlin-stdlib.
package G4;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static byte[] copyOfRange(byte[] bytes, int from, int to) {
        return ArraysKt.copyOfRange(bytes, from, to);
    }

    public static List asList(Object[] items) {
        return ArraysKt.asList(items);
    }
}
