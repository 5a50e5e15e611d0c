// Stand-in for Play services' com.google.android.gms.tasks.TaskCompletionSource: settles its task.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
    private final Task task = new Task();

    public Task getTask() {
        return task;
    }

    public void setResult(Object value) {
        // A second settle throws a plain IllegalStateException here, where Play services throws
        // DuplicateTaskCompletionException, a subclass of it.
        if (!task.settle(value, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception failure) {
        if (!task.settle(null, failure)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
