// Stand-in for media3 Metadata (obfuscated as n0.L_2): a = the entries.
package n0;

public class L_2 {
    public final K_2[] a;

    public L_2(K_2[] entries) {
        this.a = entries;
    }
}
