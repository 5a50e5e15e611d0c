// Stand-in for Play services' Task under another name (the type library callers declare).
package tasks;

public class TaskResult extends async.TaskResult {
}
