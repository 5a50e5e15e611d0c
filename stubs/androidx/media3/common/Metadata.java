// Stand-in for media3 Metadata: a = the entries.
package androidx.media3.common;

public class Metadata {
    public interface Entry {
    }

    public final Entry[] a;

    public Metadata(Entry[] entries) {
        this.a = entries;
    }
}
