// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: c4/a_2.java
package c4;

public class z_2 implements c4.c_2 {
    public Object q;
    public Object r;
    public Object s;
    public Object t;
    public z_2(int a0, boolean a1) {}
}
