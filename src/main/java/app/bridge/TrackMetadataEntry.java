/*
 * Immutable metadata entry holding a group id, a name and an unmodifiable copy of a list, with
 * value equality and hashing over all three.
 */
package app.bridge;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.media3.common.Metadata.Entry;

import app.util.HeartBeatNames;

public final class TrackMetadataEntry implements Entry {
    public final String groupId;
    public final String name;
    public final List entries;

    public TrackMetadataEntry(String groupId, String name, List list) {
        this.groupId = groupId;
        this.name = name;
        // Copying before wrapping keeps later changes to the caller's list from showing through; a
        // null list throws NullPointerException in the ArrayList constructor.
        this.entries = Collections.unmodifiableList(new ArrayList(list));
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never compares equal;
        // TextUtils.equals treats two nulls as equal.
        if (other != null && TrackMetadataEntry.class == other.getClass()) {
            TrackMetadataEntry entry = (TrackMetadataEntry) other;
            if (TextUtils.equals(this.groupId, entry.groupId) && TextUtils.equals(this.name, entry.name) && this.entries.equals(entry.entries)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        String groupId = this.groupId;
        int nameHash = 0;
        int groupHash = (groupId != null ? groupId.hashCode() : 0) * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        }
        // Computes (31*h(groupId) + h(name))*31 + h(entries), with a null string hashing to 0;
        // with both strings null the result is just entries.hashCode().
        return this.entries.hashCode() + ((groupHash + nameHash) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("HlsTrackMetadataEntry");
        String details;
        // The entries are never printed. A null groupId leaves only the prefix; otherwise
        // HeartBeatNames.concat builds the bracketed details from groupId, name and "]".
        if (this.groupId != null) {
            details = HeartBeatNames.concat(new StringBuilder(" [").append(this.groupId).append(", "), this.name, "]");
        } else {
            details = "";
        }
        builder.append(details);
        return builder.toString();
    }
}
