// Stand-in for media3 FormatHolder (obfuscated as t0.b_2).
package t0;

public class b_2 {
    public n0.q format;
}
