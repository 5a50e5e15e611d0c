// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.collect;

public class FrozenListMultimap {
    public app.collect.Map map;
    public app.collect.FrozenList get(String a0) {
        throw new UnsupportedOperationException();
    }
}
