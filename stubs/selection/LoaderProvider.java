// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/messaging/SharedCallbacks.java
package selection;

import com.google.android.gms.tasks.Task;

public interface LoaderProvider {
    default Task checkReady() { return null; }
    default loading.LoaderHandle create(selection.FormatSet a0, selection.SelectionListener a1) { return null; }
    default rtsp.DataChannel createChannel(int a0) throws datasource.DataSourceFailure { return null; }
    default loading.LoaderHandle createDefault() { return null; }
    default rtsp.DataChannelFactory createFallback() { return null; }
    default long getChunkEnd() { return 0; }
    default long getChunkStart() { return 0; }
    default boolean next() { return false; }
    default void onCanceled(loading.LoadTask a0, long a1, long a2, boolean a3) { }
    default Object onComplete(async.TaskHandle a0) throws java.io.IOException { return null; }
    default void onCompleted(loading.LoadTask a0, long a1, long a2) { }
    default void onDiagnostic() { }
    default actions.LoadAction onError(loading.LoadTask a0, long a1, long a2, java.io.IOException a3, int a4) { return null; }
    default void onResult(int a0, Object a1) { }
    default void onScrollLimit(int a0, int a1, int a2, boolean a3) { }
    default void onScrollProgress(int a0, int a1, int a2, int a3) { }
    default Task onSuccess(Object a0) { return null; }
}
