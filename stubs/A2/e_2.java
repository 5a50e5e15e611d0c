// Stand-in for Guava's ImmutableList (obfuscated as A2.e_2): of(element) as a list of one.
package A2;

import java.util.Collections;
import java.util.List;

public final class e_2 {
    public static List A(Object element) {
        return Collections.singletonList(element);
    }
}
