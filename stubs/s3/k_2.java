// Stand-in for Play Integrity's verdict opt-out set; v is the empty one.
package s3;

public final class k_2 {
    public static final k_2 v = new k_2();

    private k_2() {
    }
}
