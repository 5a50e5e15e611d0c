// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.events;

public class LayoutContext {
    public android.os.Bundle callerInfo;
    public Object desc;
    public LayoutContext(app.compat.CallerInfo a0, int a1, int a2, boolean a3, Object a4, android.os.Bundle a5) {}
}
