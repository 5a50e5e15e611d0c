// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.media;

public class MediaHandler {
    public static void handle(Object a0, app.media.MediaParams a1, app.callbacks.CallbackOwner a2) {
    }
}
