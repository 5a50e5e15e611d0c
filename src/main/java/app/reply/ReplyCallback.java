/*
 * Turns a playback outcome into the reply to one pending Flutter method call: a map of ten
 * playback values on success, or an error under the code player_method_failed.
 */
package app.reply;

import app.billing.PlaybackStateCallback;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers Dart's replaceDataSource (kind 3) when the replacement has started playing or failed.
 */
public final class ReplyCallback implements PlaybackStateCallback {
    public final int kind;
    public final MethodChannel.Result result;

    public ReplyCallback(int kind, MethodChannel.Result result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void onPlaybackUpdate(boolean firstFrameRendered, boolean seamless, int width, int height,
            int bitrate, int rotationDegrees, int maxWidth, int maxHeight, int maxBitrate,
            int variantCount) {
        // The values as a live hand-off commit reports them; other callers pass 0 for unknowns.
        Map<String, Object> reply = new LinkedHashMap<>();
        // Keys are put in this order, and the LinkedHashMap keeps that order when the map is sent
        // to Dart.
        reply.put("firstFrameRendered", firstFrameRendered);
        reply.put("seamless", seamless);
        reply.put("width", width);
        reply.put("height", height);
        reply.put("bitrate", bitrate);
        reply.put("rotationDegrees", rotationDegrees);
        reply.put("maxWidth", maxWidth);
        reply.put("maxHeight", maxHeight);
        reply.put("maxBitrate", maxBitrate);
        reply.put("variantCount", variantCount);
        // A Flutter Result takes a single reply, so this success and onError are alternatives for
        // one call.
        result.success(reply);
    }

    @Override
    public void onError(Throwable error, boolean fatal) {
        // String.valueOf turns a null message into the text "null" instead of passing null.
        result.error("player_method_failed", String.valueOf(error.getMessage()), null);
    }
}
