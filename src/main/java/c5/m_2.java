/*
 * k keeps its argument in s, sets the sign bit of t and re-enters the owning d_2's D with null and
 * itself.
 */
package c5;

public final class m_2 extends K4.c_2 {
    public Object s;
    public int t;
    public e_2 v;
    public final d_2 u;

    public m_2(d_2 owner, I4.d_2 completion) {
        super(completion);
        this.u = owner;
    }

    @Override
    public final Object k(Object result) {
        this.s = result;
        // mark the state as resumed
        this.t |= Integer.MIN_VALUE;
        return this.u.D(null, this);
    }
}
