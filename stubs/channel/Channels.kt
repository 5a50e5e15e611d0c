// Stand-ins for kotlinx.coroutines' BufferedChannel internals as a consumer sees them: the markers,
// the channel (handing on to a kotlinx ReceiveChannel), its producer and its iterator.
package channel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import sentinel.Symbol

object ChannelMarkers {
    @JvmField
    val NO_RESULT = Symbol("NO_RECEIVE_RESULT", 0)

    @JvmField
    val CLOSED = Symbol("CLOSED", 0)
}

class BufferedChannel(@JvmField val source: ReceiveChannel<Any?>) {
    @JvmField
    var closeCause: Throwable? = null

    fun closeException(): Throwable = closeCause ?: ClosedReceiveChannelException("Channel was closed")
}

class ProducerChannel(@JvmField val channel: BufferedChannel) {
    fun cancel(cause: CancellationException?) = channel.source.cancel(cause)
}

/** hasNext stores the next element in receiveResult, or CLOSED when the channel failed. */
class BufferIterator(@JvmField val channel: BufferedChannel) {
    @JvmField
    var receiveResult: Any? = ChannelMarkers.NO_RESULT

    suspend operator fun hasNext(): Boolean {
        val received = channel.source.receiveCatching()
        if (!received.isClosed) {
            receiveResult = received.getOrThrow()
            return true
        }
        val cause = received.exceptionOrNull() ?: return false
        channel.closeCause = cause
        receiveResult = ChannelMarkers.CLOSED
        return true
    }
}
