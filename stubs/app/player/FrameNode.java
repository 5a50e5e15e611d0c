// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/FrameQueueState.java
package app.player;

public class FrameNode {
}
