// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.player;

public class FrameSinkHolder {
    public Object owner;
    public FrameSinkHolder(int a0, Object a1) {}
}
