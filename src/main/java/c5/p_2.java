/*
 * k keeps its argument in x and sets the sign bit of z, so z = 1 becomes 0x80000001. It then calls
 * the owning q's D with null and itself, and discards what D returns.
 */
package c5;

import Z4.N_2;

public final class p_2 extends K4.c_2 {
    public q s;
    public e_2 t;
    public s_2 u;
    public N_2 v;
    public Object w;
    public Object x;
    public int z;
    public final q y;

    public p_2(q owner, I4.d_2 completion) {
        super(completion);
        this.y = owner;
    }

    @Override
    public final Object k(Object result) {
        this.x = result;
        // mark the state as resumed
        this.z |= Integer.MIN_VALUE;
        this.y.D(null, this);
        // this call never completes without suspending
        return J4.a_2.COROUTINE_SUSPENDED;
    }
}
