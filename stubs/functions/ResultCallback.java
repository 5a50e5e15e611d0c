// Stand-in for kotlin.jvm.functions.Function1 under an invented name (also called as onResult and a).
package functions;

import kotlin.jvm.functions.Function1;

public interface ResultCallback extends Function1 {
    default Object onResult(Object value) {
        return invoke(value);
    }

    default Object a(Object value) {
        return invoke(value);
    }
}
