// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.compat;

public class MediaDescription {
    public MediaDescription(String a0, CharSequence a1, CharSequence a2, CharSequence a3, Object a4, Object a5, android.os.Bundle a6, Object a7) {}
}
