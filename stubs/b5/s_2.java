// Stand-in for kotlinx.coroutines.channels.ReceiveChannel (R8 name).
package b5;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface s_2 extends ReceiveChannel {
}
