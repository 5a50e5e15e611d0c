// Stand-in for kotlin.collections.EmptyMap under an invented name; hands on to kotlin-stdlib.
package G4;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class EmptyMap {
    public static final Map INSTANCE = MapsKt.emptyMap();

    private EmptyMap() {
    }
}
