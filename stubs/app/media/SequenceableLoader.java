// Stand-in for media3 SequenceableLoader under the name app.media.SequenceableLoader.
package app.media;

public interface SequenceableLoader {
    boolean isLoading();
    long getNextLoadPositionUs();
    boolean continueLoading(u0.E_2 loadingInfo);
    long getBufferedPositionUs();
    void reevaluateBuffer(long positionUs);
}
