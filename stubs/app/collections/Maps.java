// Stand-in for kotlin.collections.MapsKt under an invented name; hands on to G4.u_2 (kotlin-stdlib).
package app.collections;

import java.util.LinkedHashMap;

public final class Maps {
    private Maps() {
    }

    public static LinkedHashMap mapOf(Object... entries) {
        return G4.u_2.X(entries);
    }
}
