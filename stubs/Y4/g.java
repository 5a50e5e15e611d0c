// Stand-in for kotlin.text.StringsKt (R8 name); hands on to kotlin-stdlib.
package Y4;

import kotlin.text.StringsKt;

public final class g {
    private g() {
    }

    /** isBlank */
    public static boolean g0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** trim */
    public static CharSequence n0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
