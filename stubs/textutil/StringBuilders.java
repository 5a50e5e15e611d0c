// Stands in for a shrinker-outlined string helper of the Firebase libraries: appends the value and
// the suffix and returns the text.
package textutil;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static String finish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
