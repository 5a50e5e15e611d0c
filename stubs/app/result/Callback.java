// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.result;

public class Callback {
    public static void deliver(Object a0) {
    }
    public static void onResult(app.response.ResponseResult a0) {
    }
}
