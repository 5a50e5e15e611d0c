// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.collect;

public class Map {
    public app.collect.KeySet keySet() {
        throw new UnsupportedOperationException();
    }
}
