/*
 * Like a_2 for a d_2 owner: k keeps its argument in s, sets the sign bit of t and re-enters D with
 * null and itself.
 */
package c5;

public final class j_2 extends K4.c_2 {
    public Object s;
    public int t;
    public d_2 v;
    public e_2 w;
    public d5.l_2 x;
    public final d_2 u;

    public j_2(d_2 owner, I4.d_2 completion) {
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
