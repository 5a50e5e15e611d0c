// Stand-in for media3 TrackGroup under the name media.TrackGroupSpec; the player makes only this class.
package media;

public class TrackGroupSpec extends n0.h0_2 {
    public TrackGroupSpec(String id, int type, common.Format[] formats) {
        super(id, type, formats);
    }
}
