// Stand-in for kotlin.collections.CollectionsKt.joinToString under an invented name.
package collections;

import kotlin.jvm.functions.Function1;

public final class JoinUtils {
    private JoinUtils() {
    }

    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return G4.j_2.a0(items, separator, prefix, postfix, transform, mask);
    }
}
