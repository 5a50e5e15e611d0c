package app.bridge;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import n0.K_2;

import app.util.HeartBeatNames;

public final class TrackMetadataEntry implements K_2 {
    public final String groupId;
    public final String name;
    public final List entries;

    public TrackMetadataEntry(String str, String str2, List list) {
        this.groupId = str;
        this.name = str2;
        // The list is copied, so later changes to the caller's list do not show here, and the copy
        // cannot be modified.
        this.entries = Collections.unmodifiableList(new ArrayList(list));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && TrackMetadataEntry.class == obj.getClass()) {
            TrackMetadataEntry other = (TrackMetadataEntry) obj;
            // Null group IDs or names compare equal to each other through TextUtils.equals.
            if (TextUtils.equals(this.groupId, other.groupId) && TextUtils.equals(this.name, other.name) && this.entries.equals(other.entries)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        String str = this.groupId;
        int i = 0;
        // Null strings hash as 0, matching equals treating two nulls as equal.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return this.entries.hashCode() + ((hashCode + i) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("HlsTrackMetadataEntry");
        String str;
        // Without a group ID only the type name is printed, and entries are never printed.
        if (this.groupId != null) {
            str = HeartBeatNames.concat(new StringBuilder(" [").append(this.groupId).append(", "), this.name, "]");
        } else {
            str = "";
        }
        builder.append(str);
        return builder.toString();
    }
}
