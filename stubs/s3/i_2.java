// Stand-in for a Play Integrity class whose static r is read to load it.
package s3;

public final class i_2 {
    public static final int r = 0;

    private i_2() {
    }
}
