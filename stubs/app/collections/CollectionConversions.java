// Stand-in for kotlin.collections.CollectionsKt.toSet under an invented name.
package app.collections;

import java.util.Set;
import kotlin.collections.CollectionsKt;

public final class CollectionConversions {
    private CollectionConversions() {
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }
}
