// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package app.bridge;

public class BoundsAccumulator {
    public BoundsAccumulator(boolean a0, double[] a1, double[] a2) {}
}
