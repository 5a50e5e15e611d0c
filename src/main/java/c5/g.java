/*
 * k saves its argument in t, sets the sign bit of u, then passes this object as the last argument
 * to r_2.a.
 */
package c5;

public final class g extends K4.c_2 {
    public Throwable s;
    public Object t;
    public int u;

    public g(I4.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object k(Object result) {
        this.t = result;
        // mark the state as resumed
        this.u |= Integer.MIN_VALUE;
        return r_2.a(null, null, null, this);
    }
}
