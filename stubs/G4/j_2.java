// Stand-in for kotlin.collections.CollectionsKt (R8 name); hands on to kotlin-stdlib.
package G4;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class j_2 {
    private j_2() {
    }

    /** distinct */
    public static List W(Iterable items) {
        return CollectionsKt.distinct(items);
    }

    /** firstOrNull */
    public static Object X(List items) {
        return CollectionsKt.firstOrNull(items);
    }

    /** getOrNull */
    public static Object Y(List items, int index) {
        return CollectionsKt.getOrNull(items, index);
    }

    /**
     * joinToString with R8's default mask: bits 2, 4 and 32 mean prefix, postfix and transform
     * take their defaults (separator, limit and truncated are always given or defaulted here).
     */
    public static String a0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }
}
