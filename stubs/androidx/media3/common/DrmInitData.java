// Stand-in for media3 DrmInitData: schemeType.
package androidx.media3.common;

public class DrmInitData {
    public final String schemeType;

    public DrmInitData(String schemeType) {
        this.schemeType = schemeType;
    }
}
