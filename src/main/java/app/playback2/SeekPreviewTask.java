/*
 * Fetches and installs seek preview thumbnails in two steps that pass data through this one class.
 * Mode 0 asks the activity for a MediaMetadataRetriever, reads a frame at the target position and
 * always posts a mode 1 task to the UI handler with the frame (or null), an error-type holder and
 * the same requestId. Mode 1 cancels the preview timeout, throws away results whose requestId no
 * longer matches previewRequestId or that arrive after scrubbing ended, and otherwise center-crops
 * the frame to 16:9, scales it to 320x180 and swaps it into previewBitmap and the preview image.
 * It shares previewRequestId, scrubbing, previewTask, previewBitmap and previewPositionMs with the
 * activity, and every bitmap it discards goes through recycleBitmap.
 */
package app.playback2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;

import com.elmelix.app.NativeVodPlayerActivity;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import media.support.RetrieverCompat;

/**
 * Seek preview work. Mode {@code 0} grabs a frame in the background and posts the
 * result to the UI handler; mode {@code 1} installs that frame, scaled and cropped
 * to 320x180, into the seek preview image.
 */
public final class SeekPreviewTask implements Runnable {
    public final int mode;
    public final NativeVodPlayerActivity activity;
    public final int requestId;
    /**
     * A PlaybackCandidate in mode 0; the grabbed Bitmap, possibly null, in mode 1.
     */
    public final Object payload;
    /**
     * The asset id String in mode 0; the error-type holder in mode 1.
     */
    public final Serializable extra;
    /**
     * Target position in milliseconds, carried unchanged from mode 0 into mode 1.
     */
    public final long positionMs;

    /**
     * Mode 1 task built by mode 0; result is null when no frame was obtained.
     */
    public SeekPreviewTask(NativeVodPlayerActivity activity, int requestId,
                            Bitmap result, Ref.ObjectRef<String> preview, long positionMs) {
        this.mode = 1;
        this.activity = activity;
        this.requestId = requestId;
        this.payload = result;
        this.extra = preview;
        this.positionMs = positionMs;
    }

    /**
     * Mode 0 task, run off the UI thread. Its requestId is later compared with activity.previewRequestId
     * to drop stale results.
     */
    public SeekPreviewTask(NativeVodPlayerActivity activity, PlaybackCandidate sourceSnapshot,
                            String assetId, int requestId, long positionMs) {
        this.mode = 0;
        this.activity = activity;
        this.payload = sourceSnapshot;
        this.extra = assetId;
        this.requestId = requestId;
        this.positionMs = positionMs;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                NativeVodPlayerActivity activity = this.activity;
                PlaybackCandidate sourceSnapshot = (PlaybackCandidate) this.payload;
                String assetId = (String) this.extra;
                int requestId = this.requestId;
                long targetMs = this.positionMs;
                Bitmap frame = null;
                // Holds the error type when the frame could not be read
                Ref.ObjectRef<String> preview = new Ref.ObjectRef<>();
                try {
                    MediaMetadataRetriever retriever =
                            activity.getMetadataRetriever(sourceSnapshot, assetId, requestId);
                    if (retriever != null) {
                        // getFrameAtTime takes microseconds, so 90,000 ms becomes 90,000,000.
                        // Below API 27 the frame is the sync frame closest to that time.
                        frame = Build.VERSION.SDK_INT >= 27
                                ? RetrieverCompat.getFrameAtTime(retriever, targetMs * 1000L)
                                : retriever.getFrameAtTime(targetMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    }
                } catch (Throwable throwable) {
                    // Catches failures from getMetadataRetriever as well as from the frame read.
                    // If the retriever is null, nothing is thrown, and frame and preview.element
                    // both stay null.
                    preview.element = throwable.getClass().getSimpleName();
                }
                // Posted even when no frame was read, so the UI side always clears previewTask
                // for this request.
                activity.uiHandler.post(new SeekPreviewTask(activity, requestId, frame, preview, targetMs));
                return;
            }
            default: {
                NativeVodPlayerActivity activity = this.activity;
                int requestId = this.requestId;
                Bitmap frame = (Bitmap) this.payload;
                @SuppressWarnings("unchecked")
                Ref.ObjectRef<String> preview = (Ref.ObjectRef<String>) this.extra;
                long targetMs = this.positionMs;

                // Cancels the pending preview timeout before either result path runs.
                activity.uiHandler.removeCallbacks(activity.seekPreviewTimeoutTask);
                // Stale request or preview no longer wanted: just free the frame
                if (requestId != activity.previewRequestId || !activity.scrubbing) {
                    if (frame != null) NativeVodPlayerActivity.recycleBitmap(frame);
                    return;
                }
                // Cleared only for the current request; stale results return above and leave
                // previewTask alone.
                activity.previewTask = null;
                activity.isSeekPreviewActive = false;
                // With no frame the preview is marked unavailable, and the log shows "empty" when
                // no exception type was recorded, for example when the retriever was null.
                if (frame == null) {
                    activity.previewUnavailable = true;
                    String type = preview.element;
                    Log.d("NativeVodPlayer", "[NATIVE_VOD][SEEK_PREVIEW] platform frame unavailable type="
                            .concat(type == null ? "empty" : type));
                    return;
                }
                if (!activity.scrubbing) {
                    NativeVodPlayerActivity.recycleBitmap(frame);
                    return;
                }
                Bitmap source = frame;
                // Only frames with positive size that are not already 320x180 are resized;
                // exact-size frames are used as they are.
                if (source.getWidth() > 0 && source.getHeight() > 0
                        && (source.getWidth() != 320 || source.getHeight() != 180)) {
                    Bitmap resized = null;
                    try {
                        float aspect = (float) source.getWidth() / source.getHeight();
                        float target = (float) 320 / 180;
                        Rect src;
                        // A wider-than-16:9 frame loses its sides: 1920x800 gives aspect 2.4,
                        // cropWidth (int)(800*1.7778)=1422, left (1920-1422)/2=249, so columns 249
                        // to 1671 are kept.
                        if (aspect > target) {
                            int cropWidth = Math.max(1, (int) (source.getHeight() * target));
                            int left = Math.max(0, (source.getWidth() - cropWidth) / 2);
                            src = new Rect(left, 0,
                                    Math.min(source.getWidth(), left + cropWidth), source.getHeight());
                        } else {
                            // A taller frame loses top and bottom: 1000x1000 gives cropHeight
                            // (int)(1000/1.7778)=562, top 219, so rows 219 to 781 are kept.
                            // Math.max keeps the crop at least 1 pixel, and Math.min keeps it
                            // inside the source.
                            int cropHeight = Math.max(1, (int) (source.getWidth() / target));
                            int top = Math.max(0, (source.getHeight() - cropHeight) / 2);
                            src = new Rect(0, top, source.getWidth(),
                                    Math.min(source.getHeight(), top + cropHeight));
                        }
                        resized = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
                        // Scales the cropped source rectangle onto the whole 320x180 destination
                        // using the activity's thumbnailPaint.
                        new Canvas(resized).drawBitmap(source, src, new Rect(0, 0, 320, 180), activity.thumbnailPaint);
                        // The original goes to recycleBitmap only after the draw succeeds. On
                        // failure the original stays in use and the partial copy is released
                        // instead.
                        NativeVodPlayerActivity.recycleBitmap(source);
                        source = resized;
                    } catch (Throwable throwable) {
                        if (resized != null) NativeVodPlayerActivity.recycleBitmap(resized);
                        Log.d("NativeVodPlayer", "[NATIVE_VOD][SEEK_PREVIEW] bitmap resize skipped type="
                                .concat(throwable.getClass().getSimpleName()));
                    }
                }
                // The old preview goes to recycleBitmap only after the view shows the new one, and
                // never when it is the same bitmap.
                Bitmap previous = activity.previewBitmap;
                activity.previewBitmap = source;
                if (activity.seekPreviewImageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seekPreviewImageView");
                    throw null;
                }
                activity.seekPreviewImageView.setImageBitmap(source);
                if (activity.seekPreviewImageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seekPreviewImageView");
                    throw null;
                }
                activity.seekPreviewImageView.setVisibility(0);
                Bitmap obsolete = previous != null && previous != source ? previous : null;
                if (obsolete != null) NativeVodPlayerActivity.recycleBitmap(obsolete);
                // The user may have kept scrubbing while the frame was fetched, so the preview is
                // placed at the latest position if one is set.
                Long latestTarget = activity.previewPositionMs;
                long syncedMs = latestTarget != null ? latestTarget : targetMs;
                Log.d("NativeVodPlayer", LogFormat.build(targetMs,
                        "[NATIVE_VOD][SEEK_PREVIEW] frame ready engine=platform requestedMs=", " latestMs=")
                        .append(syncedMs).toString());
                activity.showSeekPreview(syncedMs);
                // A gap of at least 4000 ms forces a position update: requested 60,000 and latest
                // 65,000 differ by 5000 and call updateSeekPosition(65000), while a latest of
                // 62,000 does not.
                if (Math.abs(syncedMs - targetMs) >= 4000L) activity.updateSeekPosition(syncedMs);
                return;
            }
        }
    }
}
