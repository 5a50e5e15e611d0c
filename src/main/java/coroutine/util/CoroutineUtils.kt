/*
 * Coroutine helpers: one runs a step and rethrows its failure with the original cause attached,
 * one collects a single value through a collector that stops collection by aborting, and one
 * drains a producer channel into a consumer. The drain can also cancel the channel afterwards. Two
 * symbol sentinels are exposed as fields.
 */
package coroutine.util

import abort.AbortException
import channel.BufferIterator
import channel.ChannelMarkers
import channel.ProducerChannel
import collector.RefCollector
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import sentinel.Symbol

@JvmField
val noneSymbol = Symbol("NONE", 0)

@JvmField
val consumeChannel = Symbol("PENDING", 0)

/**
 * Runs step with finalCallback as its receiver and rethrows any failure unchanged apart from the
 * attached cause.
 */
suspend fun invokeAndRethrow(
    finalCallback: FailedStep,
    step: suspend FailedStep.(Throwable?) -> Unit,
    invokeCause: Throwable?
) {
    try {
        step(finalCallback, invokeCause)
    } catch (ex: Throwable) {
        // Keep the original cause attached to the new failure.
        if (invokeCause != null && invokeCause !== ex) {
            ex.addSuppressed(invokeCause)
        }
        throw ex
    }
}

/**
 * Returns whatever the collector stored in result, or null if it stored nothing.
 */
suspend fun awaitResult(context: FrameSinkHolder): Any? {
    val result = Ref.ObjectRef<Any?>()
    val collector = RefCollector(2, result)
    try {
        context.awaitValue(collector)
    } catch (ex: AbortException) {
        // Only the abort raised by our own collector ends collection quietly.
        if (ex.owner !== collector) {
            throw ex
        }
    }
    return result.element
}

/**
 * If the receiver is a FailedStep, its error is thrown before anything is read; otherwise each
 * received element is passed to consume in order.
 */
suspend fun AudioDeviceWriter.consumeEach(action: ProducerChannel, shouldStop: Boolean) {
    if (this is FailedStep) throw error
    var cause: Throwable? = null
    try {
        val iterator = BufferIterator(action.channel)
        while (iterator.hasNext()) {
            val element = iterator.receiveResult
            // hasNext() must fill receiveResult, so NO_RESULT here means the element was read
            // without that call.
            if (element === ChannelMarkers.NO_RESULT) {
                throw IllegalStateException("`hasNext()` has not been invoked")
            }
            // Resetting the slot forces the next read to go through hasNext() again.
            iterator.receiveResult = ChannelMarkers.NO_RESULT
            if (element === ChannelMarkers.CLOSED) {
                throw iterator.channel.closeException()
            }
            consume(element)
        }
    } catch (ex: Throwable) {
        // The failure is recorded so that the finally block can build the cancellation from it.
        cause = ex
        throw ex
    } finally {
        // When shouldStop is set, the channel is cancelled in every case: with null on normal
        // completion, with the failure itself if it is a CancellationException, and otherwise with
        // a new CancellationException whose cause is the failure.
        if (shouldStop) {
            val failure = cause
            if (failure == null) {
                action.cancel(null)
            } else {
                val cancellation = failure as? CancellationException
                    ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(failure) }
                action.cancel(cancellation)
            }
        }
    }
}
