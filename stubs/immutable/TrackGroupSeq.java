// Stand-in for Guava's ImmutableList under the name immutable.TrackGroupSeq.
package immutable;

public class TrackGroupSeq extends u3.x0_2 {
    public TrackGroupSeq(Object[] items) {
        super(items);
    }
}
