// Stand-in for kotlin.collections.MapsKt under an invented name; hands on to G4.u_2 (kotlin-stdlib).
package app.collections;

import java.util.LinkedHashMap;

public final class ArrayMaps {
    private ArrayMaps() {
    }

    public static LinkedHashMap mapOf(Object... entries) {
        return G4.u_2.X(entries);
    }

    public static LinkedHashMap mutableMapOf(Object... entries) {
        return G4.u_2.X(entries);
    }
}
