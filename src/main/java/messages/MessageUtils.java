/*
 * Builds one-value lists and compares message values by content, recursing through nested lists
 * and map values.
 */
package messages;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the pigeon-generated message classes: a one-value list and deep equality over lists,
 * arrays and maps.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static List<Object> wrap(Object value) {
        return Collections.singletonList(value);
    }

    /**
     * The same reference, including two nulls, is equal; a single null is not. Lists must match in
     * size and element by element, so [1, [2]] equals another [1, [2]].
     */
    public static boolean deepEquals(Object a, Object b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a instanceof Object[] x && b instanceof Object[] y) return Arrays.deepEquals(x, y);
        if (a instanceof List<?> x && b instanceof List<?> y) {
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) {
                if (!deepEquals(x.get(i), y.get(i))) return false;
            }
            return true;
        }
        if (a instanceof Map<?, ?> x && b instanceof Map<?, ?> y) {
            if (x.size() != y.size()) return false;
            for (Map.Entry<?, ?> e : x.entrySet()) {
                // Keys are matched by their own equals, and only values recurse. With equal sizes,
                // finding every key of x in y means both hold the same keys.
                if (!y.containsKey(e.getKey()) || !deepEquals(e.getValue(), y.get(e.getKey()))) return false;
            }
            return true;
        }
        return a.equals(b);
    }
}
