/*
 * k keeps its argument in u, sets the sign bit of v and passes itself as the last argument to
 * static r_2.c.
 */
package c5;

import kotlin.jvm.internal.Ref;

public final class o_2 extends K4.c_2 {
    public Ref.ObjectRef s;
    public T1.a_2 t;
    public Object u;
    public int v;

    public o_2(I4.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object k(Object result) {
        this.u = result;
        // mark the state as resumed
        this.v |= Integer.MIN_VALUE;
        return r_2.c(null, this);
    }
}
