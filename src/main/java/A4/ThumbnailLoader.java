/*
 * Fetches one image over HTTP on a worker thread, decodes it into a Bitmap and posts it to the UI
 * thread for the given ImageView. The activity's requestCounter is decremented once per run,
 * whether the fetch succeeded or failed. A bitmap that arrives after the activity began finishing,
 * or after exit was requested, is recycled instead of shown.
 */
package A4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.elmelix.app.NativeVodPlayerActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Kind 10: loads one episode poster on the activity's I/O executor and shows it on its ImageView. */
public final class ThumbnailLoader implements Runnable {
    public final NativeVodPlayerActivity activity;
    public final String url;
    public final ImageView view;
    public final int kind;

    public ThumbnailLoader(NativeVodPlayerActivity activity, String url, ImageView view, int kind) {
        this.activity = activity;
        this.url = url;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 10 is handled; any other kind throws before a connection is opened or the
        // counter is touched.
        if (kind != 10) {
            throw new IllegalStateException("ThumbnailLoader kind " + kind);
        }
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Throwable error) {
            Log.d("NativeVodPlayer", "[NATIVE_VOD][THUMB] failed type=" + error.getClass().getSimpleName()
                    + " url=" + NativeVodPlayerActivity.shortenMiddle(url));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            activity.requestCounter.decrementAndGet();
        }
        Bitmap loaded = bitmap;
        if (loaded != null) {
            // Any failure leaves bitmap null, so nothing is posted; decodeStream also returns null
            // for data it cannot decode.
            activity.uiHandler.post(() -> {
                if (activity.isFinishing() || activity.exitRequested) {
                    loaded.recycle();
                } else {
                    view.setImageBitmap(loaded);
                }
            });
        }
    }
}
