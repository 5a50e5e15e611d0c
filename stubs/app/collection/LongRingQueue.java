// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/VideoRenderer.java
package app.collection;

public class LongRingQueue {
    public Object data;
    public int head;
    public int mask;
    public int size;
    public int tail;
}
