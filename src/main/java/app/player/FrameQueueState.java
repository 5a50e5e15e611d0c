/*
 * Mutable state for a linked frame list: first and last nodes, count, a time, and an end-of-stream
 * flag.
 */
package app.player;

public final class FrameQueueState {
    public FrameNode last;
    public FrameNode first;
    public int count;
    public long timeUs;
    public boolean hasEndOfStream;
}
