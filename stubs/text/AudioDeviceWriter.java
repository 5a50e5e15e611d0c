// Stand-in for kotlin.text.StringsKt under an invented name; hands on to kotlin-stdlib.
package text;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class AudioDeviceWriter {
    private AudioDeviceWriter() {
    }

    public static void appendElement(Appendable builder, Object element, Function1 transform) {
        StringsKt.appendElement(builder, element, transform);
    }
}
