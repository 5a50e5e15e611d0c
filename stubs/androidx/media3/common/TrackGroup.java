// Stand-in for media3 TrackGroup: length, id, type and the formats.
package androidx.media3.common;

public class TrackGroup {
    public final int length;
    public final String id;
    public final int type;
    final common.Format[] formats;

    /**
     * Type is taken as given; media3 derives it from the first format and rejects an empty array.
     */
    protected TrackGroup(String id, int type, common.Format[] formats) {
        this.length = formats.length;
        this.id = id;
        this.type = type;
        this.formats = formats;
    }

    public common.Format getFormat(int index) {
        return formats[index];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrackGroup)) return false;
        TrackGroup g = (TrackGroup) o;
        return java.util.Objects.equals(id, g.id) && type == g.type && java.util.Arrays.equals(formats, g.formats);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, type) * 31 + java.util.Arrays.hashCode(formats);
    }
}
