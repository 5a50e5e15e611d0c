/*
 * Mutable holder for one boolean flag, set at construction or later.
 */
package app.billing;

public final class BooleanParcelable {
    public boolean enabled;

    public BooleanParcelable(boolean enabled) {
        this.enabled = enabled;
    }

    public BooleanParcelable() {
    }
}
