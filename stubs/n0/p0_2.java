// Stand-in for media3 Tracks (obfuscated as n0.p0_2): a / groups = the track groups.
package n0;

public class p0_2 {
    public final u3.M_2 a;
    public final immutable.TrackGroupList groups;

    protected p0_2(immutable.TrackGroupList groups) {
        this.a = groups;
        this.groups = groups;
    }

    public boolean isEmpty() {
        return groups.isEmpty();
    }
}
