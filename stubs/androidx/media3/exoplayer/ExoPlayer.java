// Stand-in for media3 ExoPlayer: the Player plus what callers use of ExoPlayer itself, and its
// Builder. The one implementation is ExoPlayerImpl.
package androidx.media3.exoplayer;

import androidx.media3.common.AudioAttributes;
import android.content.Context;
import android.os.Looper;

import androidx.media3.common.Player;

import java.util.List;

public interface ExoPlayer extends Player {
    /** buildCalled = build called; the suppliers of the media source factory, track selector and load control. */
    class Builder {
        public final Context context;
        public boolean buildCalled;
        public t3.t_2 mediaSourceFactorySupplier;
        public t3.t_2 trackSelectorSupplier;
        public t3.t_2 loadControlSupplier;
        public Looper looper;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            return new ExoPlayerImpl(this);
        }
    }

    common.Format getVideoFormat();
    selection.PluginHost getTrackSelector();
    void setSeekParameters(SeekParameters seekParameters);
    void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus);
    void setMediaSources(List mediaSources, int startIndex, long startPositionMs);
    void setMediaSources(List mediaSources, boolean resetPosition);
}
