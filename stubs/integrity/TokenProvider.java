// Stand-in for Play Integrity's StandardIntegrityManager. It always refuses: every prepare() task fails,
// so no token provider (q3.l_2) is ever handed out and no integrity token is ever made.
package integrity;

import tasks.CompletionSource;
import tasks.PendingTask;

public final class TokenProvider {
    public PendingTask prepare(PrepareRequest request) {
        CompletionSource source = new CompletionSource();
        source.setException(new IllegalStateException(
                "Play Integrity is not available (project " + request.cloudProjectNumber + ")"));
        return source.task;
    }
}
