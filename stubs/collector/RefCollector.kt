// Stand-in for the collector of kotlinx.coroutines.flow first(): stores the value it receives in
// result, then aborts the collection.
package collector

import abort.AbortException
import coroutine.util.AudioDeviceWriter
import kotlin.jvm.internal.Ref

class RefCollector(@JvmField val kind: Int, @JvmField val result: Ref.ObjectRef<Any?>) : AudioDeviceWriter {
    override suspend fun consume(value: Any?) {
        result.element = value
        throw AbortException(this)
    }
}
