/*
 * Immutable record of the video host, codec adapter and track index attached to one queued input
 * frame.
 */
package app.player;

import app.codec.CodecAdapter;

public final class FrameInfo {
    public final VideoHost renderer;
    public final CodecAdapter format;
    public final int trackIndex;

    public FrameInfo(VideoHost renderer, CodecAdapter format, int trackIndex, long timestampUs) {
        this.renderer = renderer;
        this.format = format;
        this.trackIndex = trackIndex;
    }
}
