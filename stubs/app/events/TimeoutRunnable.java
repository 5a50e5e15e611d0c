// Stand-in for a library internal that only unreachable library code uses (VoiceSearchBridge.java); it
// lets that code compile.
package app.events;

public class TimeoutRunnable {
}
