// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.view;

public class LineJoiner {
    public LineJoiner(String a0, int a1) {}
    public static String join(java.util.List a0) {
        throw new UnsupportedOperationException();
    }
}
