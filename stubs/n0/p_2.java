// Stand-in for media3 Format.Builder (obfuscated as n0.p_2): q = drmInitData, k = metadata.
package n0;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Metadata;

public class p_2 {
    public String id;
    public String label;
    public String language;
    public int selectionFlags;
    public int roleFlags;
    public int bitrate = -1;
    public String codecs;
    public String sampleMimeType;
    public int width = -1;
    public int height = -1;
    public float frameRate = -1f;
    public int rotationDegrees;
    public ColorInfo colorInfo;
    public int channelCount = -1;
    public int sampleRate = -1;
    public DrmInitData q;
    public Metadata k;

    public p_2() {
    }

    /**
     * Copies only the fields listed here; media3's buildUpon also carries container type, peak
     * bitrate and the rest.
     */
    p_2(q f) {
        id = f.id;
        label = f.label;
        language = f.language;
        selectionFlags = f.selectionFlags;
        roleFlags = f.roleFlags;
        bitrate = f.bitrate;
        codecs = f.codecs;
        sampleMimeType = f.mimeType;
        width = f.width;
        height = f.height;
        frameRate = f.y;
        rotationDegrees = f.z;
        colorInfo = f.D;
        channelCount = f.channelCount;
        sampleRate = f.sampleRate;
        q = f.r;
        k = f.l;
    }
}
