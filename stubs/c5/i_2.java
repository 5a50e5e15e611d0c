// Stand-in for a kotlinx.coroutines.flow Flow implementation (R8 name) whose collect (D) owns c5.h_2.
package c5;

public interface i_2 extends d_2 {
}
