/*
 * k keeps its argument in t, sets the sign bit of u and re-enters the owning e_2's g with null and
 * itself.
 */
package c5;

public final class n_2 extends K4.c_2 {
    public e_2 s;
    public Object t;
    public int u;
    public Object w;
    public final e_2 v;

    public n_2(e_2 owner, I4.d_2 completion) {
        super(completion);
        this.v = owner;
    }

    @Override
    public final Object k(Object result) {
        this.t = result;
        // mark the state as resumed
        this.u |= Integer.MIN_VALUE;
        return this.v.g(null, this);
    }
}
