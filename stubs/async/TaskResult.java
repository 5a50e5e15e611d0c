// Stand-in for Play services' Task under another name (the type Firebase's heartbeat code declares).
package async;

public class TaskResult extends tasks.PendingTask {
}
