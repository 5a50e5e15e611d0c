// Stand-in for media3 ColorInfo: a colorSpace, b colorRange, c colorTransfer, d hdrStaticInfo,
// e lumaBitdepth, f chromaBitdepth.
package androidx.media3.common;

public final class ColorInfo {
    public final int a;
    public final int b;
    public final int c;
    public final byte[] d;
    public final int e;
    public final int f;

    public ColorInfo(int colorSpace, int colorRange, int colorTransfer, byte[] hdrStaticInfo, int lumaBitdepth, int chromaBitdepth) {
        a = colorSpace;
        b = colorRange;
        c = colorTransfer;
        d = hdrStaticInfo;
        e = lumaBitdepth;
        f = chromaBitdepth;
    }
}
