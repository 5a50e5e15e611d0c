// Stand-in for media3 SequenceableLoader.
package androidx.media3.exoplayer.source;

public interface SequenceableLoader {
    boolean isLoading();
    long getNextLoadPositionUs();
    boolean continueLoading(u0.E_2 loadingInfo);
    long getBufferedPositionUs();
    void reevaluateBuffer(long positionUs);
}
