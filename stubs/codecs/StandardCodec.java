// Stand-in name for the codec the video_player pigeon channels use (a StandardMessageCodec).
package codecs;

public class StandardCodec extends io.flutter.plugin.common.StandardMessageCodec {
    public static final StandardCodec INSTANCE = new StandardCodec();
}
