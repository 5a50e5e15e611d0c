// Stand-in for media3 DrmInitData (obfuscated as n0.m_2): r = schemeType.
package n0;

public class m_2 {
    public final String r;

    public m_2(String schemeType) {
        this.r = schemeType;
    }
}
