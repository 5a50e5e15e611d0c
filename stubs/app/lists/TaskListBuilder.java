// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.lists;

public class TaskListBuilder {
    public void add(app.tasks.TaskItem a0) {
    }
    public app.lists.TaskListResult build() {
        throw new UnsupportedOperationException();
    }
}
