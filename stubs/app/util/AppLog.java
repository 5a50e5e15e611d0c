// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.util;

public class AppLog {
    public static void error(String a0, String a1, android.os.RemoteException a2) {
    }
    public static void info(String a0, String a1) {
    }
    public static void warning(String a0, String a1, Object a2) {
    }
}
