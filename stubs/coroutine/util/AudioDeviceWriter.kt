// Stand-in for kotlinx.coroutines.flow.FlowCollector (emit is consume).
package coroutine.util

fun interface AudioDeviceWriter {
    suspend fun consume(value: Any?)
}
