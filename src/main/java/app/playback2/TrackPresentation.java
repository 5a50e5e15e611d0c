/*
 * Pairs a track title with an optional badge, compared and hashed by value.
 */
package app.playback2;

public final class TrackPresentation {
    public final String badge;
    public final String title;

    public TrackPresentation(String title, String badge) {
        this.title = title;
        this.badge = badge;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackPresentation)) {
            return false;
        }
        TrackPresentation trackPresentation = (TrackPresentation) obj;
        if (!R4.h_2.a(this.title, trackPresentation.title)) {
            return false;
        }
        return R4.h_2.a(this.badge, trackPresentation.badge);
    }

    @Override
    public final int hashCode() {
        // The title is hashed directly and a null badge adds 0; for title "A" and no badge this
        // gives 65 * 31 = 2015.
        int hash = this.title.hashCode() * 31;
        String badge = this.badge;
        return hash + (badge == null ? 0 : badge.hashCode());
    }

    @Override
    public final String toString() {
        return "TrackPresentation(title=" + this.title + ", badge=" + this.badge + ")";
    }
}
