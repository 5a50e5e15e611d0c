/*
 * Wraps a request in a RequestCallable and runs it on the shared default runner through
 * Tasks.call. The returned Task completes with the callable's result or fails with the exception
 * it throws.
 */
package cast.media.session;

import com.google.android.gms.tasks.Tasks;
import logging.Logger;
import model.RequestData;
import com.google.android.gms.tasks.Task;
import tasks.TaskRunners;

/** A helper class to create command tasks. */
public final class CommandTaskHelper {

    public static final Logger LOGGER = new Logger("MediaCommandCb", null);

    public static Task createCommandTask(RequestData commandTask) {
        RequestCallable task = new RequestCallable(0, commandTask);
        return Tasks.call(TaskRunners.DEFAULT, task);
    }
}
