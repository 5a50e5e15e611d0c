// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/SurfaceCallbacks.java
package app.events;

public class SurfaceSizeUpdate {
    public SurfaceSizeUpdate(Object a0, int a1, int a2, int a3) {}
}
