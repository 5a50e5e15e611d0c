/*
 * k saves its argument in t, sets the sign bit of v, then re-enters the owner's D with null and
 * this object.
 */
package c5;

public final class a_2 extends K4.c_2 {
    public d5.l_2 s;
    public Object t;
    public int v;
    public final d_2 u;

    public a_2(d_2 owner, I4.d_2 completion) {
        super(completion);
        this.u = owner;
    }

    @Override
    public final Object k(Object result) {
        this.t = result;
        // mark the state as resumed
        this.v |= Integer.MIN_VALUE;
        return this.u.D(null, this);
    }
}
