// Stand-in for media3 CompositeSequenceableLoader.SequenceableLoaderWithTrackTypes under the name
// app.media.ChildSequenceableLoader: a loader and the track types it loads.
package app.media;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.source.SequenceableLoader;
import java.util.List;

public class ChildSequenceableLoader implements SequenceableLoader {
    public final SequenceableLoader loader;
    public final u3.M_2 trackTypes;

    public ChildSequenceableLoader(SequenceableLoader loader, List trackTypes) {
        this.loader = loader;
        this.trackTypes = u3.M_2.of(trackTypes);
    }

    public boolean isLoading() { return loader.isLoading(); }
    public long getNextLoadPositionUs() { return loader.getNextLoadPositionUs(); }
    public boolean continueLoading(LoadingInfo loadingInfo) { return loader.continueLoading(loadingInfo); }
    public long getBufferedPositionUs() { return loader.getBufferedPositionUs(); }
    public void reevaluateBuffer(long positionUs) { loader.reevaluateBuffer(positionUs); }
}
