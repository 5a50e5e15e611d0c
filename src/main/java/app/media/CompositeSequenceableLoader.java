package app.media;

import java.util.List;

import u3.x0_2;

/**
 * Combines several child loaders into one, pairing each child by index with its list of track
 * types. Buffered and next-load positions are taken as the minimum over the children.
 */
public final class CompositeSequenceableLoader implements SequenceableLoader {
    public final x0_2 loaders;

    public long lastBufferedPositionUs;

    public CompositeSequenceableLoader(List list, List list2) {
        u3.J_2 builder = u3.M_2.p();
        // Loaders and track-type lists are matched by index, so both lists must have the same
        // length.
        com.google.android.gms.internal.play_billing.o0_2.k(list.size() == list2.size());
        for (int i = 0; i < list.size(); i++) {
            builder.c(new ChildSequenceableLoader((SequenceableLoader) list.get(i), (List) list2.get(i)));
        }
        this.loaders = builder.f();
        // This sentinel means no preferred buffered position has been recorded yet.
        // getBufferedPositionUs checks for it.
        this.lastBufferedPositionUs = -9223372036854775807L;
    }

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

    @Override
    public final long getNextLoadPositionUs() {
        int i = 0;
        long j = Long.MAX_VALUE;
        while (true) {
            x0_2 loaders = this.loaders;
            if (i >= loaders.s) {
                // A child returning Long.MIN_VALUE has nothing left to load and is skipped. If
                // every child does this, the composite reports the same. Example: children at
                // 5000, MIN, 3000 give 3000.
                if (j == Long.MAX_VALUE) {
                    return Long.MIN_VALUE;
                }
                return j;
            }
            long h = ((ChildSequenceableLoader) loaders.get(i)).loader.getNextLoadPositionUs();
            if (h != Long.MIN_VALUE) {
                j = Math.min(j, h);
            }
            i++;
        }
    }

    @Override
    public final boolean continueLoading(u0.E_2 loadingInfo) {
        boolean z = false;
        while (true) {
            // Each pass loads every child sitting at the earliest next-load position, plus any
            // child at or before loadingInfo.a. Passes repeat until none makes progress. The
            // result is true if any child continued in any pass.
            long h = getNextLoadPositionUs();
            if (h == Long.MIN_VALUE) {
                return z;
            }
            boolean z2 = false;
            for (int i = 0; i < this.loaders.s; i++) {
                SequenceableLoader sequenceableLoader = ((ChildSequenceableLoader) this.loaders.get(i)).loader;
                long h2 = sequenceableLoader.getNextLoadPositionUs();
                boolean z3 = h2 != Long.MIN_VALUE && h2 <= loadingInfo.a;
                if (h2 == h || z3) {
                    z2 |= sequenceableLoader.continueLoading(loadingInfo);
                }
            }
            z |= z2;
            if (!z2) {
                return z;
            }
        }
    }

    @Override
    public final long getBufferedPositionUs() {
        long j = Long.MAX_VALUE;
        long j2 = Long.MAX_VALUE;
        for (int i = 0; i < this.loaders.s; i++) {
            ChildSequenceableLoader childSequenceableLoader = (ChildSequenceableLoader) this.loaders.get(i);
            long o = childSequenceableLoader.loader.getBufferedPositionUs();
            u3.M_2 trackTypes = childSequenceableLoader.trackTypes;
            // Children with track types 1, 2 or 4 take precedence over the others.
            if ((trackTypes.contains(1) || trackTypes.contains(2) || trackTypes.contains(4)) && o != Long.MIN_VALUE) {
                j2 = Math.min(j2, o);
            }
            if (o != Long.MIN_VALUE) {
                j = Math.min(j, o);
            }
        }
        // Once a preferred child has reported, its last position is kept while only other children
        // report. This stops the value from falling back to theirs. Example: last preferred 4000,
        // others 2000 gives 4000.
        if (j2 != Long.MAX_VALUE) {
            this.lastBufferedPositionUs = j2;
            return j2;
        } else if (j != Long.MAX_VALUE) {
            long lastBufferedPositionUs = this.lastBufferedPositionUs;
            return lastBufferedPositionUs != -9223372036854775807L ? lastBufferedPositionUs : j;
        } else {
            // Every child reported Long.MIN_VALUE.
            return Long.MIN_VALUE;
        }
    }

    @Override
    public final void reevaluateBuffer(long j) {
        int i = 0;
        while (true) {
            x0_2 loaders = this.loaders;
            if (i < loaders.s) {
                ((ChildSequenceableLoader) loaders.get(i)).reevaluateBuffer(j);
                i++;
            } else {
                return;
            }
        }
    }
}
