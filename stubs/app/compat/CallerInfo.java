// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.compat;

public class CallerInfo {
    public CallerInfo(String a0, int a1, int a2) {}
}
