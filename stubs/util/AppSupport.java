// Stands in for Google Play services' precondition and equality helpers.
package util;

import java.util.Objects;

public final class AppSupport {
    private AppSupport() {
    }

    public static String checkNotEmpty(String value, Object message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
