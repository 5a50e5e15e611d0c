// Stand-in for a kotlinx.coroutines.flow collector (R8 name) whose emit (g) owns c5.k_2.
package c5;

public interface l_2 extends e_2 {
}
