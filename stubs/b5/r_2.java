// Stand-in for kotlinx.coroutines.channels.ProducerScope (R8 name).
package b5;

import kotlinx.coroutines.channels.ProducerScope;

public interface r_2 extends ProducerScope {
}
