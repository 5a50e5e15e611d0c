// Stand-in for a bundled bitmap loader; q is the largest side, in pixels, a loaded bitmap may keep.
package c2;

public final class m_2 {
    public final int q;

    public m_2(int maxSize) {
        this.q = maxSize;
    }
}
