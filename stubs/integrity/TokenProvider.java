// Stand-in for Play Integrity's StandardIntegrityManager. It always refuses: every prepare() task fails,
// so no token provider (q3.l_2) is ever handed out and no integrity token is ever made.
package integrity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

public final class TokenProvider {
    public Task prepare(PrepareRequest request) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setException(new IllegalStateException(
                "Play Integrity is not available (project " + request.cloudProjectNumber + ")"));
        return source.getTask();
    }
}
