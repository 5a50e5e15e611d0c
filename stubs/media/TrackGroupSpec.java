// Stand-in for media3 TrackGroup under the name media.TrackGroupSpec; the player makes only this class.
package media;

import androidx.media3.common.TrackGroup;

public class TrackGroupSpec extends TrackGroup {
    public TrackGroupSpec(String id, int type, common.Format[] formats) {
        super(id, type, formats);
    }
}
