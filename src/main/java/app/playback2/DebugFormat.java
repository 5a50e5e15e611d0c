/*
 * Static string helpers for log text. Each places its numbers between the given strings, in
 * argument order.
 */
package app.playback2;

/** Outlined string joins. */
public final class DebugFormat {
    private DebugFormat() {
    }

    public static StringBuilder describe(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Example: describeCounts("a=", 1, ", b=", 2, ")") builds "a=1, b=2)". The builder is returned
     * so callers can keep appending.
     */
    public static StringBuilder describeCounts(String a, int first, String b, int second, String c) {
        return new StringBuilder(a).append(first).append(b).append(second).append(c);
    }

    public static String formatLabel(String prefix, int number) {
        return prefix + number;
    }

    public static String joinWith(String first, String separator, String second) {
        return first + separator + second;
    }
}
