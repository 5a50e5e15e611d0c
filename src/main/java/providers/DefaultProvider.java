package providers;

/**
 * The value PlayerSupplier makes for kinds it does not list.
 */
public final class DefaultProvider {
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }
}
