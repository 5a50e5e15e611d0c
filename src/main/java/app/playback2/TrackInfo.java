/*
 * Value describing one track in a media3 Tracks.Group: the group, the group and track indexes, the
 * type, the selected flag, a selection key, a display label and an optional metadata label. copy()
 * rebuilds a track with new labels. A mask bit keeps each existing label instead, and the other
 * six fields are always carried over. equals and hashCode cover all eight fields.
 */
package app.playback2;

import androidx.media3.common.Tracks;

public final class TrackInfo {
    public final Tracks.Group group;
    public final int groupIndex;
    public final boolean selected;
    public final String selectionKey;
    public final int trackIndex;
    public final int type;
    public final String displayLabel;
    public final String metadataLabel;

    public TrackInfo(Tracks.Group group, int groupIndex, int trackIndex, int type, boolean selected, String selectionKey, String displayLabel, String metadataLabel) {
        R4.h_2.e(selectionKey, "selectionKey");
        this.group = group;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.type = type;
        this.selected = selected;
        this.selectionKey = selectionKey;
        this.displayLabel = displayLabel;
        this.metadataLabel = metadataLabel;
    }

    /**
     * Bit 64 keeps the existing displayLabel and bit 128 keeps the existing metadataLabel. For
     * example, mask 128 with "English" gives a copy whose displayLabel is "English" and whose
     * metadata label is unchanged; mask 192 gives a field-for-field copy.
     */
    public static TrackInfo copy(TrackInfo trackInfo, String displayLabel, String metadataLabel, int mask) {
        Tracks.Group group = trackInfo.group;
        int groupIndex = trackInfo.groupIndex;
        int trackIndex = trackInfo.trackIndex;
        int type = trackInfo.type;
        boolean selected = trackInfo.selected;
        String selectionKey = trackInfo.selectionKey;
        if ((mask & 64) != 0) {
            displayLabel = trackInfo.displayLabel;
        }
        String label = displayLabel;
        if ((mask & 128) != 0) {
            metadataLabel = trackInfo.metadataLabel;
        }
        R4.h_2.e(selectionKey, "selectionKey");
        R4.h_2.e(label, "displayLabel");
        return new TrackInfo(group, groupIndex, trackIndex, type, selected, selectionKey, label, metadataLabel);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof TrackInfo)) {
                return false;
            }
            TrackInfo trackInfo = (TrackInfo) obj;
            // Equal only when all eight fields match; group and displayLabel are compared with
            // equals() directly.
            if (!this.group.equals(trackInfo.group) || this.groupIndex != trackInfo.groupIndex || this.trackIndex != trackInfo.trackIndex || this.type != trackInfo.type || this.selected != trackInfo.selected || !R4.h_2.a(this.selectionKey, trackInfo.selectionKey) || !this.displayLabel.equals(trackInfo.displayLabel) || !R4.h_2.a(this.metadataLabel, trackInfo.metadataLabel)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds group, groupIndex, trackIndex, type and selected, each step times 31, then adds
        // selectionKey and displayLabel through HashCombiner in the same order as equals.
        int hash = HashCombiner.addHash(this.displayLabel, HashCombiner.addHash(this.selectionKey, (Boolean.hashCode(this.selected) + ((Integer.hashCode(this.type) + ((Integer.hashCode(this.trackIndex) + ((Integer.hashCode(this.groupIndex) + (this.group.hashCode() * 31)) * 31)) * 31)) * 31)) * 31, 31), 31);
        String label = this.metadataLabel;
        // A null metadataLabel adds 0 to the hash.
        return hash + (label == null ? 0 : label.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TrackInfo(group=");
        sb.append(this.group);
        sb.append(", groupIndex=");
        sb.append(this.groupIndex);
        sb.append(", trackIndex=");
        sb.append(this.trackIndex);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(", selectionKey=");
        sb.append(this.selectionKey);
        sb.append(", displayLabel=");
        return app.bridge.Formatter.appendToString(sb, this.displayLabel, ", metadataLabel=", this.metadataLabel, ")");
    }
}
