// Stand-in for kotlin.text.StringsKt under an invented name; hands on to kotlin-stdlib.
package text;

import kotlin.text.StringsKt;

public final class NumberParser {
    private NumberParser() {
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
