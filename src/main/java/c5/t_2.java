/*
 * Implements e_2's g by rethrowing, on every call, the Throwable given to the constructor,
 * whatever value is passed.
 */
package c5;

public final class t_2 implements e_2 {
    public final Throwable p;

    public t_2(Throwable p) {
        this.p = p;
    }

    @Override
    public final Object g(Object value, I4.d_2 continuation) {
        throw sneakyThrow(this.p);
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and a checked exception leaves g unchanged.
        throw (T) thrown;
    }
}
