// Stand-in under the written name for Kotlin's ArraysKt.asList (kotlin-stdlib), which the
// pigeon-generated message classes use to list their fields.
package arrays;

import java.util.List;

public final class ArrayViews {
    private ArrayViews() {
    }

    public static <T> List<T> asList(T[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }
}
