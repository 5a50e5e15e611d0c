// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.tasks;

public class TaskItem {
    public TaskItem(int a0, app.player.ItemList a1, int a2, app.tasks.TaskFactory a3, int a4, String a5, String a6) {}
}
