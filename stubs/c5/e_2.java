// Stand-in for kotlinx.coroutines.flow.FlowCollector (R8 name, emit is g).
package c5;

public interface e_2 {
    Object g(Object value, I4.d_2 continuation);
}
