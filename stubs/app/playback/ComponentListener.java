// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.playback;

public class ComponentListener {
    public java.lang.Object player;
}
