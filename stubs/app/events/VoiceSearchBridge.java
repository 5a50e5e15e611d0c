// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.events;

public class VoiceSearchBridge {
    public static java.lang.Object lock;
}
