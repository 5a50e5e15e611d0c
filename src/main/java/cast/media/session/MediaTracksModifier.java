/*
 * Keeps two sorted, duplicate-free sets of track ids, one for additions and one for removals, tied
 * to the MediaTracksHolder that created it.
 */
package cast.media.session;

import java.util.TreeSet;

import util.AppSupport;

/**
 * Collects track modifications.
 */
public final class MediaTracksModifier {

    public final MediaTracksHolder holder;
    public final TreeSet addedTrackIds;
    public final TreeSet removedTrackIds;

    static {
        // Runs once, when the class loads, on a constant non-empty tag.
        AppSupport.checkNotEmpty("MediaTracksModifier", "The log tag cannot be null or empty.");
    }

    public MediaTracksModifier(MediaTracksHolder mediaTracksHolder) {
        this.holder = mediaTracksHolder;
        this.addedTrackIds = new TreeSet();
        this.removedTrackIds = new TreeSet();
    }
}
