// Stand-in for media3 Metadata.Entry (obfuscated as n0.K_2).
package n0;

public interface K_2 {
}
