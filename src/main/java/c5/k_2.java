/*
 * k keeps its argument in u, sets the sign bit of w and re-enters the owning l_2's g with null and
 * itself.
 */
package c5;

public final class k_2 extends K4.c_2 {
    public l_2 s;
    public Object t;
    public Object u;
    public int w;
    public final l_2 v;

    public k_2(l_2 owner, I4.d_2 completion) {
        super(completion);
        this.v = owner;
    }

    @Override
    public final Object k(Object result) {
        this.u = result;
        // mark the state as resumed
        this.w |= Integer.MIN_VALUE;
        return this.v.g(null, this);
    }
}
