package app.seek;

import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's pending restartSeekTo call: answered once the seek is verified, missed or fails.
 */
public final class SeekRequest {
    public final long positionMs;
    public final MethodChannel.Result handler;
    public final int kind;

    public SeekRequest(long positionMs, MethodChannel.Result handler, int kind) {
        this.positionMs = positionMs;
        this.handler = handler;
        this.kind = kind;
    }

    /**
     * Ends the call without a seek having been verified.
     */
    public void complete() {
        handler.success(null);
    }

    public void reject(String code, String message) {
        handler.error(code, message, null);
    }

    public void fail(Throwable error) {
        handler.error("player_method_failed", error.getMessage(), null);
    }
}
