// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: c4/a_2.java
package c4;

public interface c_2 {
}
