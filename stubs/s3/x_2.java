// Stand-in for Play Integrity's queued service call: runs the request task.
package s3;

public final class x_2 implements Runnable {
    public final q3.f_2 task;

    public x_2(b_2 connection, o3.i_2 completion, o3.i_2 failures, q3.f_2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
