// Stand-in for the dagger/Firebase lazy provider: makes its value on the first get() and keeps it.
package inject;

import java.util.function.Supplier;

public final class LazyProvider {
    private final Supplier<?> factory;
    private Object value;

    public LazyProvider(Supplier<?> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
