/*
 * Snapshot of a video track's mime type, codecs and color properties, used for logging and for
 * detecting color profile changes. fromFormat builds it from a player format, filling any missing
 * value with "unknown", -1 or false. hasSameColorInfo compares only the color fields. toString
 * joins every field into a slash-separated readable string using the name helpers below.
 */
package app.iptv.player;

public final class VideoFormatInfo {
    public final String mimeType, codecs;
    public final int colorSpace, colorTransfer, colorRange;
    public final int lumaBitDepth, chromaBitDepth;
    public final boolean hdrStatic;

    public VideoFormatInfo(String mimeType, String codecs,
                    int colorSpace, int colorTransfer,
                    int colorRange, int lumaBitDepth, int chromaBitDepth,
                    boolean hdrStatic) {
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.colorSpace = colorSpace;
        this.colorTransfer = colorTransfer;
        this.colorRange = colorRange;
        this.lumaBitDepth = lumaBitDepth;
        this.chromaBitDepth = chromaBitDepth;
        this.hdrStatic = hdrStatic;
    }

    /**
     * Mime type and codecs are ignored, so a codec change with identical color values counts as
     * the same. Both arguments are dereferenced and must be non-null.
     */
    public static boolean hasSameColorInfo(VideoFormatInfo first, VideoFormatInfo second) {
        return first.colorSpace == second.colorSpace
                && first.colorTransfer == second.colorTransfer
                && first.colorRange == second.colorRange
                && first.lumaBitDepth == second.lumaBitDepth
                && first.chromaBitDepth == second.chromaBitDepth
                && first.hdrStatic == second.hdrStatic;
    }

    public static VideoFormatInfo fromFormat(n0.q format) {
        // A null format gives all-unknown values; two such snapshots compare equal in
        // hasSameColorInfo.
        if (format == null) {
            return new VideoFormatInfo("unknown", "unknown", -1, -1, -1, -1, -1, false);
        }
        var colorInfo = format.D;
        // Each null string falls back to "unknown", and each color field falls back to -1 when
        // colorInfo is null.
        var mimeType = format.n == null ? "unknown" : format.n;
        var codecs = format.k == null ? "unknown" : format.k;
        var colorSpace = colorInfo == null ? -1 : colorInfo.a;
        var colorTransfer = colorInfo == null ? -1 : colorInfo.c;
        var colorRange = colorInfo == null ? -1 : colorInfo.b;
        var lumaBitDepth = colorInfo == null ? -1 : colorInfo.e;
        var chromaBitDepth = colorInfo == null ? -1 : colorInfo.f;
        // hdrStatic is true only when colorInfo exists and its d array is non-empty.
        var hdrStatic = colorInfo != null && colorInfo.d != null && colorInfo.d.length > 0;
        return new VideoFormatInfo(mimeType, codecs, colorSpace, colorTransfer, colorRange,
                lumaBitDepth, chromaBitDepth, hdrStatic);
    }

    public static String bitDepthLabel(int lumaBitDepth, int chromaBitDepth) {
        // Both values -1 gives "bitDepth=unknown". If only one is known, both are still printed,
        // for example 10 and -1 gives "bitDepth=10:-1".
        return lumaBitDepth == -1 && chromaBitDepth == -1
                ? "bitDepth=unknown"
                : "bitDepth=" + lumaBitDepth + ":" + chromaBitDepth;
    }

    // Numeric codes are the player's color range constants
    public static String colorRangeName(int colorRange) {
        return switch (colorRange) {
            case 1 -> "FULL";
            case 2 -> "LIMITED";
            // Unlisted codes keep their number, so -1 from a missing color value prints as
            // UNKNOWN(-1).
            default -> "UNKNOWN(" + colorRange + ")";
        };
    }

    // Numeric codes are the player's color space constants
    public static String colorSpaceName(int colorSpace) {
        return switch (colorSpace) {
            case 1 -> "BT709";
            case 2 -> "BT601";
            case 6 -> "BT2020";
            default -> "UNKNOWN(" + colorSpace + ")";
        };
    }

    // Numeric codes are the player's color transfer constants
    public static String colorTransferName(int colorTransfer) {
        return switch (colorTransfer) {
            case 3 -> "SDR";
            case 1 -> "LINEAR";
            case 10 -> "GAMMA22";
            case 2 -> "SRGB";
            case 6 -> "PQ";
            case 7 -> "HLG";
            default -> "UNKNOWN(" + colorTransfer + ")";
        };
    }

    @Override
    public final String toString() {
        // For example, video/avc, codecs avc1.64001F, space 1, transfer 3, range 2 and depth 8:8
        // give video/avc/avc1.64001F/BT709/SDR/LIMITED/bitDepth=8:8/hdrStatic=false.
        return mimeType + '/' + codecs + '/' + colorSpaceName(colorSpace)
                + '/' + colorTransferName(colorTransfer)
                + '/' + colorRangeName(colorRange)
                + '/' + bitDepthLabel(lumaBitDepth, chromaBitDepth)
                + "/hdrStatic=" + hdrStatic;
    }
}
