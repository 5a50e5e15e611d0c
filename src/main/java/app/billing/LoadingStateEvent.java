/*
 * Immutable event holding one loading flag. Equality and hash follow that flag alone, so any two
 * events with the same value are interchangeable.
 */
package app.billing;

/**
 * Sent when the player starts or stops loading.
 */
public final class LoadingStateEvent extends PlayerEvent {
    public final boolean isLoading;

    public LoadingStateEvent(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoadingStateEvent e && e.isLoading == isLoading;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(isLoading);
    }

    @Override
    public String toString() {
        return "LoadingStateEvent(isLoading=" + isLoading + ")";
    }
}
