// Stand-in for media3 PrivFrame (obfuscated as g1.m_2): an ID3 PRIV frame, b = owner.
package g1;

public class m_2 implements androidx.media3.common.Metadata.Entry {
    public final String b;
    public final byte[] privateData;

    public m_2(String owner, byte[] privateData) {
        this.b = owner;
        this.privateData = privateData;
    }
}
