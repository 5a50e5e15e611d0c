// Stand-in for kotlinx.coroutines.flow.SharedFlowImpl (R8 name), a Flow whose collect (D) owns c5.p_2.
package c5;

public interface q extends d_2 {
}
