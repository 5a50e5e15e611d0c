// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.events;

public interface RecognitionListener2 {
    default void accept(Object a0) { }
    default Object applyQuery(Object a0) { return null; }
    default app.lists.TaskListResult buildInnerTasks(int a0, app.player.ItemList a1, int[] a2) { return null; }
    default void onSendResult(app.events.RecognitionRequest a0) { }
    default Object storeEvent() { return null; }
}
