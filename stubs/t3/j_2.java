// Stand-in for Guava's Function (obfuscated as t3.j_2), as the media3 bitmap loader uses it.
package t3;

public interface j_2 {
    Object apply_2(Object input);
}
