// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault under an invented name.
package collections;

import kotlin.collections.CollectionsKt;

public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
