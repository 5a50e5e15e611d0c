// Stand-in for kotlin.Lazy under an invented name; hands on to kotlin.LazyKt.lazy (synchronized).
package F4;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class Lazy {
    private final kotlin.Lazy lazy;

    public Lazy(Function0 initializer) {
        lazy = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }

    public Object get() {
        return getValue();
    }
}
