package cast.media.session;

import common.TaskCalls;
import logging.Logger;
import model.RequestData;
import tasks.TaskResult;
import tasks.TaskRunners;

/** A helper class to create command tasks. */
public final class CommandTaskHelper {

    public static final Logger LOGGER = new Logger("MediaCommandCb", null);

    /**
     * Wraps the request in a RequestCallable and runs it on the default task runner.
     */
    public static TaskResult createCommandTask(RequestData commandTask) {
        RequestCallable task = new RequestCallable(0, commandTask);
        return TaskCalls.call(TaskRunners.DEFAULT, task);
    }
}
