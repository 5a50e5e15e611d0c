// Stand-in for Play Integrity's token request task. Play Integrity refuses: it fails the request.
package q3;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class f_2 implements Runnable {
    public final TaskCompletionSource completion;
    public final o_2 request;

    public f_2(i_2 service, TaskCompletionSource completion, o_2 request, long cloudProjectNumber, long warmUpId, TaskCompletionSource failures) {
        this.completion = completion;
        this.request = request;
    }

    @Override
    public void run() {
        completion.setException(new IllegalStateException("Play Integrity refused the token request"));
    }
}
