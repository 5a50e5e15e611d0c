// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/messaging/SharedCallbacks.java
package chunks;

public interface ChunkIterator {
}
