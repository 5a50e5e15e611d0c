// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.collect;

public class FrozenMap {
    public static Object fromEntries(int a0, Object[] a1, Object a2) {
        throw new UnsupportedOperationException();
    }
}
