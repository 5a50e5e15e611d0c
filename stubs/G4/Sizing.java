// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault under an invented name.
package G4;

import kotlin.collections.CollectionsKt;

public final class Sizing {
    private Sizing() {
    }

    public static int expectedSize(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
