// Stand-in for media3 Tracks under the obfuscated name n0.p0_2 (a subclass of Tracks that its callers
// still name).
package n0;

public class p0_2 extends androidx.media3.common.Tracks {
    protected p0_2(immutable.TrackGroupList groups) {
        super(groups);
    }
}
