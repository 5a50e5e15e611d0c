/*
 * k saves its argument in w and sets the sign bit of x, then calls static r_2.b with null, null,
 * false and this object.
 */
package c5;

public final class f_2 extends K4.c_2 {
    public e_2 s;
    public b5.s_2 t;
    public b5.b_2 u;
    public boolean v;
    public Object w;
    public int x;

    public f_2(I4.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object k(Object result) {
        this.w = result;
        // mark the state as resumed
        this.x |= Integer.MIN_VALUE;
        return r_2.b(null, null, false, this);
    }
}
