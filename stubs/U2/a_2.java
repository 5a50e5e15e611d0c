// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: c4/a_2.java
package U2;

public class a_2 {
    public a_2(int a0) {}
    public Object j(String a0) {
        throw new UnsupportedOperationException();
    }
    public String m() {
        throw new UnsupportedOperationException();
    }
    public boolean n() {
        throw new UnsupportedOperationException();
    }
    public c4.c_2 o() {
        throw new UnsupportedOperationException();
    }
    public boolean t() {
        throw new UnsupportedOperationException();
    }
}
