package app.player;

import app.codec.CodecException;
import app.codec.CodecInfo;

/**
 * Codec exception that wraps an IllegalStateException together with the CodecInfo of the codec
 * involved.
 */
public final class VideoSinkException extends CodecException {
    public VideoSinkException(IllegalStateException illegalStateException, CodecInfo codecInfo) {
        super(illegalStateException, codecInfo);
    }
}
