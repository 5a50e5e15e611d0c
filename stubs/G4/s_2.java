// Stand-in for kotlin.collections.EmptyMap (R8 name); hands on to kotlin-stdlib.
package G4;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class s_2 {
    public static final Map p = MapsKt.emptyMap();

    private s_2() {
    }
}
