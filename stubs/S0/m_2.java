// Stand-in for media3 ExtractorsFactory (obfuscated as S0.m_2); the stand-in player extracts nothing.
package S0;

public interface m_2 {
}
