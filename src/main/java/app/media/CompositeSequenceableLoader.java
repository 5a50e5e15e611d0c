/*
 * Combines several child loaders into one SequenceableLoader that the player can drive as a single
 * unit. The constructor pairs each child with the track types at the same index and fixes that
 * list for good. The query methods fold the children's answers into one value: any child loading,
 * the earliest next-load position, or a buffered position. continueLoading uses
 * getNextLoadPositionUs to choose which children to advance. getBufferedPositionUs remembers the
 * last position it reported from an audio/video child in lastBufferedPositionUs, so later calls
 * depend on earlier ones.
 */
package app.media;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.source.SequenceableLoader;
import java.util.List;

import u3.x0_2;

public final class CompositeSequenceableLoader implements SequenceableLoader {
    /**
     * Each element is a ChildSequenceableLoader holding one child loader and its track types, in
     * constructor order; loops read the element count from loaders.s.
     */
    public final x0_2 loaders;

    /**
     * The last buffered position taken from a child with track type 1, 2 or 4. It starts at
     * -9223372036854775807, one above Long.MIN_VALUE, meaning no such position has been seen yet.
     */
    public long lastBufferedPositionUs;

    /**
     * childLoaders.get(i) is paired with loaderTrackTypes.get(i), and the equality of the two
     * sizes is passed to the check call first.
     */
    public CompositeSequenceableLoader(List childLoaders, List loaderTrackTypes) {
        u3.J_2 builder = u3.M_2.p();
        com.google.android.gms.internal.play_billing.o0_2.k(childLoaders.size() == loaderTrackTypes.size());
        for (int i = 0; i < childLoaders.size(); i++) {
            builder.c(new ChildSequenceableLoader((SequenceableLoader) childLoaders.get(i), (List) loaderTrackTypes.get(i)));
        }
        this.loaders = builder.f();
        this.lastBufferedPositionUs = -9223372036854775807L;
    }

    /**
     * Returns true as soon as one child reports loading; with no children the loop exits at once
     * and returns false.
     */
    @Override
    public final boolean isLoading() {
        int i = 0;
        while (true) {
            x0_2 loaders = this.loaders;
            if (i >= loaders.s) {
                return false;
            }
            if (((ChildSequenceableLoader) loaders.get(i)).loader.isLoading()) {
                return true;
            }
            i++;
        }
    }

    /**
     * Takes the minimum over children, skipping any that return Long.MIN_VALUE. If every child
     * skips, or there are none, it returns Long.MIN_VALUE. Example: children at 2_000_000,
     * Long.MIN_VALUE and 1_500_000 give 1_500_000.
     */
    @Override
    public final long getNextLoadPositionUs() {
        int i = 0;
        long nextLoadPositionUs = Long.MAX_VALUE;
        while (true) {
            x0_2 loaders = this.loaders;
            if (i >= loaders.s) {
                if (nextLoadPositionUs == Long.MAX_VALUE) {
                    return Long.MIN_VALUE;
                }
                return nextLoadPositionUs;
            }
            long loaderNextLoadPositionUs = ((ChildSequenceableLoader) loaders.get(i)).loader.getNextLoadPositionUs();
            if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs);
            }
            i++;
        }
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        boolean madeProgress = false;
        while (true) {
            // Each pass loads every child sitting at the earliest next-load position, plus any
            // child at or before loadingInfo.playbackPositionUs. Passes repeat until none makes
            // progress. The result is true if any child continued in any pass.
            long nextLoadPositionUs = getNextLoadPositionUs();
            // Long.MIN_VALUE means no child has anything left to load, so the loop stops with
            // whatever earlier passes achieved.
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress;
            }
            boolean madeProgressThisIteration = false;
            for (int i = 0; i < this.loaders.s; i++) {
                SequenceableLoader sequenceableLoader = ((ChildSequenceableLoader) this.loaders.get(i)).loader;
                // Read again for each child, because a child advanced earlier in this pass may
                // have changed the overall picture.
                long loaderNextLoadPositionUs = sequenceableLoader.getNextLoadPositionUs();
                boolean isLoaderBehind = loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= loadingInfo.playbackPositionUs;
                if (loaderNextLoadPositionUs == nextLoadPositionUs || isLoaderBehind) {
                    // The non-short-circuiting |= makes sure every eligible child is called, even
                    // after another child has already made progress.
                    madeProgressThisIteration |= sequenceableLoader.continueLoading(loadingInfo);
                }
            }
            madeProgress |= madeProgressThisIteration;
            if (!madeProgressThisIteration) {
                return madeProgress;
            }
        }
    }

    /**
     * Example: an audio child buffered to 5_000_000 and a text child to 3_000_000 give 5_000_000,
     * which is also stored. If only children without types 1, 2 or 4 report, the stored value
     * wins, or their minimum if nothing is stored yet. If every child returns Long.MIN_VALUE, the
     * result is Long.MIN_VALUE.
     */
    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = Long.MAX_VALUE;
        long bufferedPositionAudioVideoUs = Long.MAX_VALUE;
        for (int i = 0; i < this.loaders.s; i++) {
            ChildSequenceableLoader childSequenceableLoader = (ChildSequenceableLoader) this.loaders.get(i);
            long loaderBufferedPositionUs = childSequenceableLoader.loader.getBufferedPositionUs();
            u3.M_2 trackTypes = childSequenceableLoader.trackTypes;
            // Children with track types 1, 2 or 4 take precedence over the others.
            if ((trackTypes.contains(1) || trackTypes.contains(2) || trackTypes.contains(4)) && loaderBufferedPositionUs != Long.MIN_VALUE) {
                // Long.MIN_VALUE from a child is skipped in both minimums, so a finished child
                // cannot pull the result down.
                bufferedPositionAudioVideoUs = Math.min(bufferedPositionAudioVideoUs, loaderBufferedPositionUs);
            }
            if (loaderBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs);
            }
        }
        if (bufferedPositionAudioVideoUs != Long.MAX_VALUE) {
            this.lastBufferedPositionUs = bufferedPositionAudioVideoUs;
            return bufferedPositionAudioVideoUs;
        } else if (bufferedPositionUs != Long.MAX_VALUE) {
            // Holding the earlier audio/video position keeps the reported value from jumping back
            // to a lower position from the other children once audio/video stop reporting.
            long lastBufferedPositionUs = this.lastBufferedPositionUs;
            return lastBufferedPositionUs != -9223372036854775807L ? lastBufferedPositionUs : bufferedPositionUs;
        } else {
            return Long.MIN_VALUE;
        }
    }

    /**
     * Passes positionUs to every child wrapper in order, not to the child loaders directly.
     */
    @Override
    public final void reevaluateBuffer(long positionUs) {
        int i = 0;
        while (true) {
            x0_2 loaders = this.loaders;
            if (i < loaders.s) {
                ((ChildSequenceableLoader) loaders.get(i)).reevaluateBuffer(positionUs);
                i++;
            } else {
                return;
            }
        }
    }
}
