// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/VideoRenderer.java
package app.common;

public class Clock extends app.player.Clock {
}
