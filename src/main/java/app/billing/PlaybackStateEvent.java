/*
 * Immutable event wrapping one PlaybackState. Equality compares enum identity, and
 * Objects.hashCode yields 0 when the state is null.
 */
package app.billing;

import java.util.Objects;

public final class PlaybackStateEvent extends PlayerEvent {
    public final PlaybackState state;

    public PlaybackStateEvent(PlaybackState state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlaybackStateEvent other && other.state == state;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(state);
    }

    @Override
    public String toString() {
        return "PlaybackStateEvent(state=" + state + ")";
    }
}
