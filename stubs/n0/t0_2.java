// Stand-in for media3 VideoSize (obfuscated as n0.t0_2): a width, b height.
package n0;

public class t0_2 {
    public static final t0_2 UNKNOWN = new t0_2(0, 0);
    public final int a;
    public final int b;

    public t0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof t0_2 && ((t0_2) o).a == a && ((t0_2) o).b == b;
    }

    @Override
    public int hashCode() {
        return a * 31 + b;
    }
}
