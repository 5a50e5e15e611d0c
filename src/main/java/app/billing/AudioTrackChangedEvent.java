/*
 * Player event that carries the selected track id, or null when none was found. Equality and the
 * hash code both go through MessageUtils.wrap on that one field, so two events match when their
 * wrapped ids are deep-equal.
 */
package app.billing;

import app.bridge.Formatter;
import messages.MessageUtils;

public final class AudioTrackChangedEvent extends PlayerEvent {

    public final String selectedTrackId;

    public AudioTrackChangedEvent(String selectedTrackId) {
        this.selectedTrackId = selectedTrackId;
    }

    @Override
    public boolean equals(Object other) {
        // The type test comes first, so null and other types return false before the identity
        // check.
        if (!(other instanceof AudioTrackChangedEvent)) return false;
        if (this == other) return true;
        Object lhs = MessageUtils.wrap(selectedTrackId);
        Object rhs = MessageUtils.wrap(((AudioTrackChangedEvent) other).selectedTrackId);
        return MessageUtils.deepEquals(lhs, rhs);
    }

    @Override
    public int hashCode() {
        Object value = MessageUtils.wrap(selectedTrackId);
        return value.hashCode();
    }

    @Override
    public String toString() {
        return Formatter.concat("AudioTrackChangedEvent(selectedTrackId=",
                selectedTrackId, ")");
    }
}
