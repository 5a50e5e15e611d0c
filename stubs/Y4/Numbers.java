// Stand-in for kotlin.text.StringsKt under an invented name; hands on to kotlin-stdlib.
package Y4;

import kotlin.text.StringsKt;

public final class Numbers {
    private Numbers() {
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
