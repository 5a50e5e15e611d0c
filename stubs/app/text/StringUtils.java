// Stand-in for kotlin.text.StringsKt under an invented name; hands on to kotlin-stdlib.
package app.text;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
