// Stand-in for kotlin.jvm.functions.Function1 under an invented name (also called as apply).
package functions;

import kotlin.jvm.functions.Function1;

public interface Mapper extends Function1 {
    default Object apply(Object value) {
        return invoke(value);
    }
}
