// Stand-in for media3 Format under the name common.Format; the player makes only this class.
package common;

public class Format extends n0.q {
    public Format(n0.p_2 builder) {
        super(builder);
    }

    /**
     * Media3's Format has no such static factory; its fields are set only through Format.Builder.
     */
    public static Format video(String id, String mime, String codecs, int bitrate, int width, int height, float frameRate) {
        n0.p_2 b = new n0.p_2();
        b.id = id;
        b.sampleMimeType = mime;
        b.codecs = codecs;
        b.bitrate = bitrate;
        b.width = width;
        b.height = height;
        b.frameRate = frameRate;
        return new Format(b);
    }

    public static Format audio(String id, String label, String language, String mime, String codecs, int channels, int selectionFlags) {
        n0.p_2 b = text(id, label, language, mime, selectionFlags).a();
        b.codecs = codecs;
        b.channelCount = channels;
        return new Format(b);
    }

    public static Format text(String id, String label, String language, String mime, int selectionFlags) {
        n0.p_2 b = new n0.p_2();
        b.id = id;
        b.label = label;
        b.language = language;
        b.sampleMimeType = mime;
        b.selectionFlags = selectionFlags;
        return new Format(b);
    }
}
