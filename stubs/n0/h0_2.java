// Stand-in for media3 TrackGroup (obfuscated as n0.h0_2): a/length, b/id, c/type.
package n0;

public class h0_2 {
    public final int a;
    public final String b;
    public final int c;
    public final int length;
    public final String id;
    public final int type;
    final common.Format[] formats;

    protected h0_2(String id, int type, common.Format[] formats) {
        this.a = this.length = formats.length;
        this.b = this.id = id;
        this.c = this.type = type;
        this.formats = formats;
    }

    public common.Format getFormat(int index) {
        return formats[index];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof h0_2)) return false;
        h0_2 g = (h0_2) o;
        return java.util.Objects.equals(id, g.id) && type == g.type && java.util.Arrays.equals(formats, g.formats);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, type) * 31 + java.util.Arrays.hashCode(formats);
    }
}
