// Stand-in for Firebase components' Lazy: its supplier's value, made on the first get().
package components;

import java.util.function.Supplier;

public final class LazyValue {
    private final inject.LazyProvider value;

    public LazyValue(Supplier<?> supplier) {
        this.value = new inject.LazyProvider(supplier);
    }

    public Object get() {
        return value.get();
    }
}
