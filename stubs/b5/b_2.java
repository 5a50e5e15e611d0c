// Stand-in for kotlinx.coroutines.channels.ChannelIterator (R8 name); hands on to a kotlinx iterator.
package b5;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ChannelIterator;

public final class b_2 {
    private final ChannelIterator iterator;

    public b_2(ChannelIterator iterator) {
        this.iterator = iterator;
    }

    public Object hasNext(Continuation continuation) {
        return iterator.hasNext(continuation);
    }

    public Object next() {
        return iterator.next();
    }
}
