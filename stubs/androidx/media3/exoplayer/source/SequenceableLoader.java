// Stand-in for media3 SequenceableLoader.
package androidx.media3.exoplayer.source;

import androidx.media3.exoplayer.LoadingInfo;

public interface SequenceableLoader {
    boolean isLoading();
    long getNextLoadPositionUs();
    boolean continueLoading(LoadingInfo loadingInfo);
    long getBufferedPositionUs();
    void reevaluateBuffer(long positionUs);
}
