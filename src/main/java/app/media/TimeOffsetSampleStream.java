/*
 * Wraps a SampleStream and shifts the positions it handles by offsetUs. A read that returns -4 has
 * offsetUs added to the buffer's v field, and skipData subtracts offsetUs before passing the
 * position on. The other calls go straight to the wrapped stream.
 */
package app.media;

import androidx.media3.exoplayer.source.SampleStream;

public final class TimeOffsetSampleStream implements SampleStream {
    public final long offsetUs;
    public final SampleStream stream;

    public TimeOffsetSampleStream(SampleStream sampleStream, long offsetUs) {
        this.stream = sampleStream;
        this.offsetUs = offsetUs;
    }

    @Override
    public final void maybeThrowError() throws A0.z_2 {
        this.stream.maybeThrowError();
    }

    @Override
    public final int readData(t0.b_2 holder, t0.f_2 buffer, int flags) {
        int result = this.stream.readData(holder, buffer, flags);
        // For any result other than -4 the buffer is left unchanged.
        if (result == -4) {
            buffer.v += this.offsetUs;
        }
        return result;
    }

    @Override
    public final boolean isReady() {
        return this.stream.isReady();
    }

    @Override
    public final int skipData(long positionUs) {
        // Example: with offsetUs 1_000_000, skipData(5_000_000) asks the wrapped stream to skip to
        // 4_000_000.
        return this.stream.skipData(positionUs - this.offsetUs);
    }
}
