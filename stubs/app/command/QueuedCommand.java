// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.command;

public class QueuedCommand {
    public static java.lang.Object action;
}
