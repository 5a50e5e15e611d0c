// Stand-in for kotlin.collections.MapsKt (R8 name); hands on to kotlin-stdlib. Takes kotlin.Pair or the F4.c_2 holders.
package G4;

import java.util.HashMap;
import java.util.LinkedHashMap;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class u_2 {
    private u_2() {
    }

    /** Each argument as a kotlin.Pair. */
    public static Pair[] pairs(Object[] entries) {
        Pair[] pairs = new Pair[entries.length];
        for (int i = 0; i < entries.length; i++) {
            Object entry = entries[i];
            pairs[i] = entry instanceof F4.c_2 ? ((F4.c_2) entry).toPair() : (Pair) entry;
        }
        return pairs;
    }

    /** hashMapOf */
    public static HashMap V(Object... entries) {
        return MapsKt.hashMapOf(pairs(entries));
    }

    /** mapOf; kept in a LinkedHashMap, which is also the HashMap some callers need. */
    public static LinkedHashMap X(Object... entries) {
        return MapsKt.linkedMapOf(pairs(entries));
    }
}
