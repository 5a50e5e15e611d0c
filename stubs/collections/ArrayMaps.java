// Stand-in for kotlin.collections.MapsKt under an invented name; hands on to G4.u_2 (kotlin-stdlib).
package collections;

import java.util.HashMap;

public final class ArrayMaps {
    private ArrayMaps() {
    }

    public static HashMap hashMapOf(Object... entries) {
        return G4.u_2.V(entries);
    }
}
