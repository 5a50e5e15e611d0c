// Stand-in for media3 Format (obfuscated as n0.q). It carries the obfuscated field names
// (u width, v height, j bitrate, F channelCount, G sampleRate, k codecs, d language, b label,
// n sampleMimeType, z rotationDegrees, y frameRate, D colorInfo, a id) and the readable ones.
package n0;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Metadata;

public class q {
    public final String a;
    public final String b;
    public final String d;
    public final int e;
    public final int f;
    public final int j;
    public final String k;
    public final String n;
    public final int u;
    public final int v;
    public final float y;
    public final int z;
    public final ColorInfo D;
    public final int F;
    public final int G;
    public final String id;
    public final String label;
    public final String language;
    public final String mimeType;
    public final String codecs;
    public final int bitrate;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;
    public final int roleFlags;
    public final int selectionFlags;
    /** drmInitData */
    public final DrmInitData r;
    /** metadata */
    public final Metadata l;

    public q(p_2 b) {
        this.a = this.id = b.id;
        this.b = this.label = b.label;
        this.d = this.language = b.language;
        this.e = this.selectionFlags = b.selectionFlags;
        this.f = this.roleFlags = b.roleFlags;
        this.j = this.bitrate = b.bitrate;
        this.k = this.codecs = b.codecs;
        this.n = this.mimeType = b.sampleMimeType;
        this.u = this.width = b.width;
        this.v = this.height = b.height;
        this.y = b.frameRate;
        this.z = b.rotationDegrees;
        this.D = b.colorInfo;
        this.F = this.channelCount = b.channelCount;
        this.G = this.sampleRate = b.sampleRate;
        this.r = b.q;
        this.l = b.k;
    }

    /** buildUpon() */
    public p_2 a() {
        return new p_2(this);
    }

    /**
     * Compares only ten fields; media3's Format also compares role flags, frame rate, sample rate,
     * rotation, color info, DRM data and metadata, so formats differing only there are equal here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof q)) return false;
        q f = (q) o;
        return java.util.Objects.equals(id, f.id) && java.util.Objects.equals(label, f.label)
                && java.util.Objects.equals(language, f.language) && java.util.Objects.equals(mimeType, f.mimeType)
                && java.util.Objects.equals(codecs, f.codecs) && bitrate == f.bitrate && width == f.width
                && height == f.height && channelCount == f.channelCount && selectionFlags == f.selectionFlags;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, label, language, mimeType, codecs, bitrate, width, height);
    }
}
