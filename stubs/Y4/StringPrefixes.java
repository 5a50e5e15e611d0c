// Stand-in for kotlin.text.StringsKt under an invented name; hands on to kotlin-stdlib.
package Y4;

import kotlin.text.StringsKt;

public final class StringPrefixes {
    private StringPrefixes() {
    }

    /** startsWith with ignoreCase = false, its default. */
    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
