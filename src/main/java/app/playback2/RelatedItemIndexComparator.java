/*
 * Orders RelatedItem objects by ascending Integer index. The identity check returns 0 for the same
 * Integer object or for two nulls, while a single null index throws from compareTo.
 */
package app.playback2;

import java.util.Comparator;

public final class RelatedItemIndexComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = ((RelatedItem) obj).index;
        Integer integer = ((RelatedItem) obj2).index;
        if (comparable == integer) {
            return 0;
        }
        return comparable.compareTo(integer);
    }
}
