// Stand-in for kotlinx.coroutines.flow.internal.SafeCollector (R8 name), a FlowCollector.
package d5;

import kotlinx.coroutines.flow.FlowCollector;

public interface l_2 extends FlowCollector {
}
