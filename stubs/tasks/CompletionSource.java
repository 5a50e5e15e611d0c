// Stand-in for Play services' com.google.android.gms.tasks.TaskCompletionSource: settles its task.
// o3.CompletionHandle and o3.i_2 carry the other names callers use.
package tasks;

public class CompletionSource {
    public final o3.n_2 task = new o3.n_2();

    public void setResult(Object value) {
        if (!((PendingTask) task).settle(value, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception failure) {
        if (!((PendingTask) task).settle(null, failure)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
