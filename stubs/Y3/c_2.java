// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: c4/b_2.java
package Y3;

public class c_2 {
    public c_2(int a0, p4.n_2 a1) {}
}
