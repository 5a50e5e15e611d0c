// Stand-in for kotlinx.coroutines.flow.Flow (collect is awaitValue).
package coroutine.util

fun interface FrameSinkHolder {
    suspend fun awaitValue(collector: AudioDeviceWriter)
}
