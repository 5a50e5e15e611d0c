/*
 * k saves its argument in t, sets the sign bit of v, then re-enters the owner's a with null and
 * this object, returning what a returns.
 */
package c5;

public final class b_2 extends K4.c_2 {
    public b5.r_2 s;
    public Object t;
    public int v;
    public final c_2 u;

    public b_2(c_2 owner, K4.c_2 completion) {
        super(completion);
        this.u = owner;
    }

    @Override
    public final Object k(Object result) {
        this.t = result;
        // mark the state as resumed
        this.v |= Integer.MIN_VALUE;
        return this.u.a(null, this);
    }
}
