// Part of the media3 player stand-in (ExoPlayerImpl): opens a media source through its data source
// factory and reads what a player learns on preparation (duration, live or not, track groups with
// their video sizes) without decoding: HLS playlists (variants, #EXT-X-MEDIA audio and subtitle
// renditions, #EXTINF, #EXT-X-ENDLIST), DASH and SmoothStreaming manifests and MP4 headers (mvhd,
// tkhd, hdlr, mdhd). Other media get one video and one audio group.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.common.MediaItem;
import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.Format;
import media.TrackGroupSpec;

final class MediaProbe {
    static final int DEFAULT_WIDTH = 1920;
    static final int DEFAULT_HEIGHT = 1080;
    private static final Pattern ATTR = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    static final class Result {
        long durationMs = ExoPlayerImpl.TIME_UNSET;
        boolean live;
        final List<TrackGroupSpec> groups = new ArrayList<>();
        final List<int[]> support = new ArrayList<>();

        void add(String id, int type, Format... formats) {
            groups.add(new TrackGroupSpec(id, type, formats));
            int[] s = new int[formats.length];
            // Each format gets support level 4 (handled), whatever decoders the device has. In
            // media3 these levels come from the renderers' capabilities, so here an unplayable
            // codec never shows as unsupported.
            java.util.Arrays.fill(s, 4);
            support.add(s);
        }
    }

    /** Malformed media (media3 ParserException). */
    static final class ParserException extends IOException {
        ParserException(String message) {
            super(message);
        }
    }

    private MediaProbe() {
    }

    static Result probe(Context context, MediaSource source) throws IOException {
        MediaItem.LocalConfiguration local = source.mediaItem.localConfiguration;
        if (local == null || local.uri == null) {
            throw new FileNotFoundException("Media item has no URI");
        }
        Uri uri = local.uri;
        String mime = local.mimeType == null ? "" : local.mimeType.toLowerCase(Locale.ROOT);
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
        if ("rtsp".equalsIgnoreCase(uri.getScheme())) {
            // RTSP is not described here: the stub only opens and closes a TCP connection to the
            // host, then reports a live stream with the default groups. Media3 asks the server for
            // a session description, so its tracks and duration come from the stream itself.
            return probeRtsp(uri);
        }
        try (InputStream in = open(context, source, uri)) {
            byte[] head = readUpTo(in, 64 * 1024);
            String text = new String(head, StandardCharsets.UTF_8);
            if (mime.contains("mpegurl") || path.endsWith(".m3u8") || text.startsWith("#EXTM3U")) {
                if (!text.startsWith("#EXTM3U")) {
                    throw new ParserException("Input does not start with the #EXTM3U header");
                }
                return probeHls(context, source, uri, text + new String(readUpTo(in, 1 << 20), StandardCharsets.UTF_8));
            }
            Result result = new Result();
            if (text.contains("<MPD")) {
                readDash(text + new String(readUpTo(in, 1 << 20), StandardCharsets.UTF_8), result);
            } else if (text.contains("<SmoothStreamingMedia")) {
                readSmoothStreaming(text + new String(readUpTo(in, 1 << 20), StandardCharsets.UTF_8), result);
            } else if (head.length >= 8 && head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p') {
                readMp4(new DataInputStream(new java.io.SequenceInputStream(new java.io.ByteArrayInputStream(head), in)), result);
            } else if (head.length == 0) {
                throw new ParserException("Empty media");
            } else {
                // Bytes that match none of the formats above are accepted with a guessed 1920x1080
                // video group and a stereo audio group, whereas media3 fails on input that no
                // extractor recognizes. Whether the stream is live is guessed only from the MIME
                // type or a .ts path.
                result.durationMs = ExoPlayerImpl.TIME_UNSET;
                result.live = mime.contains("dash") || mime.contains("sstr") || path.endsWith(".ts");
                addDefaultGroups(result, "video/avc", "audio/mp4a-latm");
            }
            return result;
        }
    }

    /** Reads the URI through the source's data source factory (DefaultDataSource's without one). */
    static InputStream open(Context context, MediaSource source, Uri uri) throws IOException {
        return (source.dataSourceFactory != null ? source.dataSourceFactory
                : new androidx.media3.datasource.DefaultDataSource.Factory(context)).open(uri);
    }

    private static Result probeRtsp(Uri uri) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 554), 8000);
        }
        Result result = new Result();
        result.live = true;
        addDefaultGroups(result, "video/avc", "audio/mp4a-latm");
        return result;
    }

    private static void addDefaultGroups(Result result, String videoMime, String audioMime) {
        result.add("video", 2, Format.video("0", videoMime, null, -1, DEFAULT_WIDTH, DEFAULT_HEIGHT, -1f));
        result.add("audio", 1, Format.audio("1", null, null, audioMime, null, 2, 0));
    }

    private static byte[] readUpTo(InputStream in, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while (out.size() < max && (n = in.read(buf, 0, Math.min(buf.length, max - out.size()))) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> map = new LinkedHashMap<>();
        Matcher m = ATTR.matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) {
            String v = m.group(2);
            map.put(m.group(1), v.startsWith("\"") ? v.substring(1, v.length() - 1) : v);
        }
        return map;
    }

    private static Result probeHls(Context context, MediaSource source, Uri uri, String playlist) throws IOException {
        Result result = new Result();
        List<Format> variants = new ArrayList<>();
        List<String> variantUris = new ArrayList<>();
        String audioCodecs = null;
        String[] lines = playlist.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Map<String, String> a = attributes(line);
                int width = DEFAULT_WIDTH;
                int height = DEFAULT_HEIGHT;
                String res = a.get("RESOLUTION");
                if (res != null && res.contains("x")) {
                    width = Integer.parseInt(res.substring(0, res.indexOf('x')));
                    height = Integer.parseInt(res.substring(res.indexOf('x') + 1));
                }
                String codecs = a.get("CODECS");
                String videoCodec = null;
                if (codecs != null) {
                    for (String c : codecs.split(",")) {
                        c = c.trim();
                        if (c.startsWith("mp4a") || c.startsWith("ac-3") || c.startsWith("ec-3")) {
                            audioCodecs = c;
                        } else {
                            videoCodec = c;
                        }
                    }
                }
                float frameRate = a.containsKey("FRAME-RATE") ? Float.parseFloat(a.get("FRAME-RATE")) : -1f;
                int bitrate = a.containsKey("BANDWIDTH") ? Integer.parseInt(a.get("BANDWIDTH")) : -1;
                // Every variant is labeled video/avc, whatever codec CODECS names. Media3 takes
                // the sample MIME type from the codecs attribute.
                variants.add(Format.video(Integer.toString(variants.size()), "video/avc", videoCodec, bitrate, width, height, frameRate));
                while (++i < lines.length && (lines[i].trim().isEmpty() || lines[i].trim().startsWith("#"))) {
                }
                if (i < lines.length) {
                    variantUris.add(lines[i].trim());
                }
            }
        }
        if (variants.isEmpty()) {
            readMediaPlaylist(playlist, result);
            addDefaultGroups(result, "video/mp2t", "audio/mp4a-latm");
            return result;
        }
        result.add("video", 2, variants.toArray(new Format[0]));
        boolean audioRenditions = false;
        for (String raw : lines) {
            String line = raw.trim();
            if (!line.startsWith("#EXT-X-MEDIA:")) continue;
            Map<String, String> a = attributes(line);
            String type = a.get("TYPE");
            String name = a.get("NAME");
            int flags = ("YES".equals(a.get("DEFAULT")) ? 1 : 0) | ("YES".equals(a.get("FORCED")) ? 2 : 0)
                    | ("YES".equals(a.get("AUTOSELECT")) ? 4 : 0);
            String id = a.get("GROUP-ID") + ":" + name;
            if ("AUDIO".equals(type)) {
                audioRenditions = true;
                int channels = -1;
                if (a.get("CHANNELS") != null) {
                    channels = Integer.parseInt(a.get("CHANNELS").split("/")[0]);
                }
                // Every audio rendition is labeled audio/mp4a-latm, even when the last audio codec
                // seen in CODECS was ac-3 or ec-3, which media3 would report as its own type.
                result.add("audio:" + id, 1, Format.audio(id, name, a.get("LANGUAGE"), "audio/mp4a-latm", audioCodecs, channels, flags));
            } else if ("SUBTITLES".equals(type)) {
                result.add("text:" + id, 3, Format.text(id, name, a.get("LANGUAGE"), "text/vtt", flags));
            }
        }
        if (!audioRenditions && (audioCodecs != null || variants.get(0).codecs == null)) {
            result.add("audio", 1, Format.audio("audio", null, null, "audio/mp4a-latm", audioCodecs, 2, 0));
        }
        Uri variantUri = Uri.parse(java.net.URI.create(uri.toString()).resolve(variantUris.get(0)).toString());
        try (InputStream in = open(context, source, variantUri)) {
            readMediaPlaylist(new String(readUpTo(in, 1 << 20), StandardCharsets.UTF_8), result);
        }
        return result;
    }

    private static void readMediaPlaylist(String playlist, Result result) throws ParserException {
        if (!playlist.startsWith("#EXTM3U")) {
            throw new ParserException("Media playlist does not start with #EXTM3U");
        }
        double seconds = 0;
        boolean ended = false;
        for (String raw : playlist.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXTINF:")) {
                String v = line.substring(8);
                seconds += Double.parseDouble(v.contains(",") ? v.substring(0, v.indexOf(',')) : v);
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        result.live = !ended;
        result.durationMs = ended ? Math.round(seconds * 1000) : ExoPlayerImpl.TIME_UNSET;
    }

    private static String xmlAttr(String element, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(element);
        return m.find() ? m.group(1) : null;
    }

    private static int intAttr(String element, String name) {
        String v = xmlAttr(element, name);
        return v == null ? -1 : Integer.parseInt(v);
    }

    /** DASH: type="dynamic" is live, else mediaPresentationDuration; one group per AdaptationSet. */
    private static void readDash(String mpd, Result result) {
        Matcher root = Pattern.compile("<MPD[^>]*>").matcher(mpd);
        String mpdElement = root.find() ? root.group() : "";
        result.live = "dynamic".equals(xmlAttr(mpdElement, "type"));
        String d = xmlAttr(mpdElement, "mediaPresentationDuration");
        // Only the PT form with hours, minutes and seconds is read. A duration with a day, month
        // or year part leaves durationMs at TIME_UNSET, although media3's xs:duration parsing
        // accepts those parts.
        Matcher pt = Pattern.compile("PT(?:([\\d.]+)H)?(?:([\\d.]+)M)?(?:([\\d.]+)S)?").matcher(d == null ? "" : d);
        if (!result.live && pt.matches()) {
            double s = 0;
            for (int i = 1; i <= 3; i++) {
                s = s * 60 + (pt.group(i) == null ? 0 : Double.parseDouble(pt.group(i)));
            }
            result.durationMs = Math.round(s * 1000);
        }
        Matcher sets = Pattern.compile("<AdaptationSet([^>]*)>(.*?)</AdaptationSet>", Pattern.DOTALL).matcher(mpd);
        while (sets.find()) {
            String set = sets.group(1);
            String kind = xmlAttr(set, "contentType") != null ? xmlAttr(set, "contentType") : String.valueOf(xmlAttr(set, "mimeType"));
            List<Format> formats = new ArrayList<>();
            Matcher reps = Pattern.compile("<Representation[^>]*>").matcher(sets.group(2));
            while (reps.find()) {
                String r = reps.group();
                String id = xmlAttr(r, "id");
                if (kind.startsWith("video")) {
                    formats.add(Format.video(id, "video/avc", xmlAttr(r, "codecs"), intAttr(r, "bandwidth"), intAttr(r, "width"), intAttr(r, "height"), -1f));
                } else if (kind.startsWith("audio")) {
                    formats.add(Format.audio(id, xmlAttr(set, "label"), xmlAttr(set, "lang"), "audio/mp4a-latm", xmlAttr(r, "codecs"), 2, 0));
                } else if (kind.startsWith("text") || kind.contains("vtt") || kind.contains("ttml")) {
                    formats.add(Format.text(id, xmlAttr(set, "label"), xmlAttr(set, "lang"), "text/vtt", 0));
                }
            }
            if (formats.isEmpty()) continue;
            int type = kind.startsWith("video") ? 2 : kind.startsWith("audio") ? 1 : 3;
            result.add("set" + result.groups.size(), type, formats.toArray(new Format[0]));
        }
    }

    /** SmoothStreaming: IsLive, Duration in 100 ns units; one group per StreamIndex. */
    private static void readSmoothStreaming(String manifest, Result result) {
        Matcher root = Pattern.compile("<SmoothStreamingMedia[^>]*>").matcher(manifest);
        String media = root.find() ? root.group() : "";
        result.live = "TRUE".equalsIgnoreCase(xmlAttr(media, "IsLive"));
        String duration = xmlAttr(media, "Duration");
        if (!result.live && duration != null) {
            long scale = xmlAttr(media, "TimeScale") == null ? 10_000_000L : Long.parseLong(xmlAttr(media, "TimeScale"));
            result.durationMs = Long.parseLong(duration) * 1000 / scale;
        }
        Matcher streams = Pattern.compile("<StreamIndex([^>]*)>(.*?)</StreamIndex>", Pattern.DOTALL).matcher(manifest);
        while (streams.find()) {
            String type = String.valueOf(xmlAttr(streams.group(1), "Type"));
            List<Format> formats = new ArrayList<>();
            Matcher levels = Pattern.compile("<QualityLevel[^>]*>").matcher(streams.group(2));
            while (levels.find()) {
                String q = levels.group();
                String id = Integer.toString(formats.size());
                if (type.equals("video")) {
                    formats.add(Format.video(id, "video/avc", null, intAttr(q, "Bitrate"), intAttr(q, "MaxWidth"), intAttr(q, "MaxHeight"), -1f));
                } else if (type.equals("audio")) {
                    formats.add(Format.audio(id, xmlAttr(streams.group(1), "Name"), xmlAttr(streams.group(1), "Language"), "audio/mp4a-latm", null, intAttr(q, "Channels"), 0));
                } else if (type.equals("text")) {
                    formats.add(Format.text(id, xmlAttr(streams.group(1), "Name"), xmlAttr(streams.group(1), "Language"), "application/ttml+xml", 0));
                }
            }
            if (formats.isEmpty()) continue;
            int trackType = type.equals("video") ? 2 : type.equals("audio") ? 1 : 3;
            result.add("stream" + result.groups.size(), trackType, formats.toArray(new Format[0]));
        }
    }

    /** Walks the MP4 boxes up to and through moov: duration and one track group per trak. */
    private static void readMp4(DataInputStream in, Result result) throws IOException {
        try {
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if (type == 0x6d6f6f76) { // moov
                    if (size - header > (64 << 20)) throw new ParserException("moov too large");
                    byte[] moov = new byte[(int) (size - header)];
                    in.readFully(moov);
                    readMoov(java.nio.ByteBuffer.wrap(moov), result);
                    break;
                }
                if (size < header) throw new ParserException("Bad box size");
                long toSkip = size - header;
                while (toSkip > 0) {
                    long skipped = in.skip(toSkip);
                    if (skipped <= 0) throw new EOFException();
                    toSkip -= skipped;
                }
            }
        } catch (EOFException e) {
            throw new ParserException("No moov box");
        }
        if (result.groups.isEmpty()) {
            throw new ParserException("No tracks");
        }
    }

    private static void readMoov(java.nio.ByteBuffer b, Result result) {
        while (b.remaining() >= 8) {
            int start = b.position();
            int size = b.getInt();
            int type = b.getInt();
            if (size < 8 || start + size > b.limit()) return;
            java.nio.ByteBuffer box = ((java.nio.ByteBuffer) b.duplicate().position(start + 8).limit(start + size)).slice();
            if (type == 0x6d766864) { // mvhd
                int version = box.get(0);
                long timescale = (version == 1 ? box.getInt(20) : box.getInt(12)) & 0xffffffffL;
                long duration = version == 1 ? box.getLong(24) : box.getInt(16) & 0xffffffffL;
                if (timescale > 0) result.durationMs = duration * 1000 / timescale;
            } else if (type == 0x7472616b) { // trak
                int[] info = new int[3];
                String[] language = new String[1];
                readTrak(box, info, language);
                int n = result.groups.size();
                if (info[0] == 0x76696465) { // vide
                    result.add("track" + n, 2, Format.video(Integer.toString(n), "video/avc", null, -1, info[1], info[2], -1f));
                } else if (info[0] == 0x736f756e) { // soun
                    result.add("track" + n, 1, Format.audio(Integer.toString(n), null, language[0], "audio/mp4a-latm", null, 2, 0));
                } else if (info[0] == 0x74657874 || info[0] == 0x7362746c) { // text, sbtl
                    result.add("track" + n, 3, Format.text(Integer.toString(n), null, language[0], "text/x-unknown", 0));
                }
            }
            b.position(start + size);
        }
    }

    private static void readTrak(java.nio.ByteBuffer b, int[] info, String[] language) {
        while (b.remaining() >= 8) {
            int start = b.position();
            int size = b.getInt();
            int type = b.getInt();
            if (size < 8 || start + size > b.limit()) return;
            java.nio.ByteBuffer box = ((java.nio.ByteBuffer) b.duplicate().position(start + 8).limit(start + size)).slice();
            if (type == 0x746b6864) { // tkhd: width and height are the last two 16.16 values
                info[1] = box.getInt(box.limit() - 8) >>> 16;
                info[2] = box.getInt(box.limit() - 4) >>> 16;
            } else if (type == 0x6d646961 || type == 0x6d696e66) { // mdia, minf
                readTrak(box, info, language);
            } else if (type == 0x68646c72) { // hdlr
                info[0] = box.getInt(8);
            } else if (type == 0x6d646864) { // mdhd
                int code = box.getShort(box.get(0) == 1 ? 32 : 20) & 0x7fff;
                language[0] = "" + (char) (((code >> 10) & 31) + 0x60) + (char) (((code >> 5) & 31) + 0x60) + (char) ((code & 31) + 0x60);
            }
            b.position(start + size);
        }
    }

    /** media3 PlaybackException error codes for a source that could not be read. */
    static int errorCode(Throwable e) {
        // Malformed manifests and malformed containers both map to 3001 here, while media3 reports
        // malformed HLS, DASH and SmoothStreaming manifests with 3002.
        if (e instanceof n1.e_2.InvalidResponseCodeException) return 2004;
        if (e instanceof FileNotFoundException) return 2005;
        if (e instanceof SocketTimeoutException) return 2002;
        if (e instanceof UnknownHostException || e instanceof ConnectException) return 2001;
        if (e instanceof ParserException || e instanceof NumberFormatException) return 3001;
        if (e instanceof SecurityException) return 2006;
        if (e instanceof IOException) return 2000;
        return 1000;
    }
}
