/*
 * Immutable value for one item in a related-items list: an episode's ids, labels, progress, season
 * and episode numbers, and its position. equals, hashCode and toString cover all eleven fields in
 * the same order. Only thumbnailUrl and progressFraction are allowed to be null.
 */
package app.playback2;

public final class RelatedItem {
    public final String episodeLabel;
    public final long durationMs;
    public final int episodeNumber;
    public final int index;
    public final boolean isCurrent;
    public final String itemId;
    public final String itemTitle;
    /**
     * Nullable: equals compares it with R4.h_2.a and hashCode counts null as 0.
     */
    public final Double progressFraction;
    public final int seasonNumber;
    public final String subtitle;
    public final String thumbnailUrl;

    /**
     * The id and title parameters are stored as itemId and itemTitle, but toString still prints
     * them as id= and title=.
     */
    public RelatedItem(String id, String title, String episodeLabel, String subtitle, String thumbnailUrl, Double progressFraction, long durationMs, int seasonNumber, int episodeNumber, boolean isCurrent, int index) {
        R4.h_2.e(id, "id");
        R4.h_2.e(title, "title");
        R4.h_2.e(episodeLabel, "episodeLabel");
        R4.h_2.e(subtitle, "subtitle");
        this.itemId = id;
        this.itemTitle = title;
        this.episodeLabel = episodeLabel;
        this.subtitle = subtitle;
        this.thumbnailUrl = thumbnailUrl;
        this.progressFraction = progressFraction;
        this.durationMs = durationMs;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.isCurrent = isCurrent;
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelatedItem)) {
            return false;
        }
        RelatedItem relatedItem = (RelatedItem) obj;
        // Equality needs every field to match, including isCurrent and index. The same episode at
        // another list position, or with a different current flag, is a different value.
        if (!R4.h_2.a(this.itemId, relatedItem.itemId)) {
            return false;
        }
        if (!R4.h_2.a(this.itemTitle, relatedItem.itemTitle)) {
            return false;
        }
        if (!R4.h_2.a(this.episodeLabel, relatedItem.episodeLabel)) {
            return false;
        }
        if (!R4.h_2.a(this.subtitle, relatedItem.subtitle)) {
            return false;
        }
        if (!R4.h_2.a(this.thumbnailUrl, relatedItem.thumbnailUrl)) {
            return false;
        }
        if (!R4.h_2.a(this.progressFraction, relatedItem.progressFraction)) {
            return false;
        }
        if (this.durationMs != relatedItem.durationMs) {
            return false;
        }
        if (this.seasonNumber != relatedItem.seasonNumber) {
            return false;
        }
        if (this.episodeNumber != relatedItem.episodeNumber) {
            return false;
        }
        if (this.isCurrent != relatedItem.isCurrent) {
            return false;
        }
        return this.index == relatedItem.index;
    }

    @Override
    public final int hashCode() {
        // Folds itemId, itemTitle, episodeLabel and subtitle into a running value in the same
        // order as equals, then adds thumbnailUrl (0 when null) and multiplies by 31.
        int textHash = HashCombiner.addHash(this.subtitle, HashCombiner.addHash(this.episodeLabel, HashCombiner.addHash(this.itemTitle, this.itemId.hashCode() * 31, 31), 31), 31);
        String thumbnail = this.thumbnailUrl;
        int hash = (textHash + (thumbnail == null ? 0 : thumbnail.hashCode())) * 31;
        Double progress = this.progressFraction;
        // Read from the inside out, this adds progressFraction (0 when null), then durationMs,
        // seasonNumber, episodeNumber, isCurrent and index. Each earlier total is multiplied by 31
        // first, so equal items always hash alike.
        return Integer.hashCode(this.index) + ((Boolean.hashCode(this.isCurrent) + ((Integer.hashCode(this.episodeNumber) + ((Integer.hashCode(this.seasonNumber) + ((Long.hashCode(this.durationMs) + ((hash + (progress == null ? 0 : progress.hashCode())) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String id = this.itemId;
        String title = this.itemTitle;
        String episodeLabel = this.episodeLabel;
        String subtitle = this.subtitle;
        String thumbnailUrl = this.thumbnailUrl;
        Double progressFraction = this.progressFraction;
        long durationMs = this.durationMs;
        int seasonNumber = this.seasonNumber;
        int episodeNumber = this.episodeNumber;
        boolean isCurrent = this.isCurrent;
        int index = this.index;
        // The helper starts the text with id, title and the episodeLabel prefix; Formatter.append
        // then adds episodeLabel, subtitle and the thumbnailUrl prefix before the appends below.
        StringBuilder builder = HashCombiner.startToString("RelatedItem(id=", id, ", title=", title, ", episodeLabel=");
        app.bridge.Formatter.append(builder, episodeLabel, ", subtitle=", subtitle, ", thumbnailUrl=");
        builder.append(thumbnailUrl);
        builder.append(", progressFraction=");
        builder.append(progressFraction);
        builder.append(", durationMs=");
        builder.append(durationMs);
        builder.append(", seasonNumber=");
        builder.append(seasonNumber);
        builder.append(", episodeNumber=");
        builder.append(episodeNumber);
        builder.append(", isCurrent=");
        builder.append(isCurrent);
        builder.append(", index=");
        builder.append(index);
        builder.append(")");
        return builder.toString();
    }
}
