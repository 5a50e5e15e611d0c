// Stand-in for Play Integrity's queued service call: runs the request task.
package s3;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class x_2 implements Runnable {
    public final q3.f_2 task;

    public x_2(b_2 connection, TaskCompletionSource completion, TaskCompletionSource failures, q3.f_2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
