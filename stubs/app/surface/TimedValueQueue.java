// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/VideoRenderer.java
package app.surface;

public class TimedValueQueue {
    public void add(long a0, Object a1) {
    }
    public Object pollFirst() {
        throw new UnsupportedOperationException();
    }
    public int size() {
        throw new UnsupportedOperationException();
    }
}
