// Stand-in for kotlinx.coroutines.flow.internal.ThrowingCollector: every value rethrows error.
package coroutine.util

class FailedStep(@JvmField val error: Throwable) : AudioDeviceWriter {
    override suspend fun consume(value: Any?) {
        throw error
    }
}
