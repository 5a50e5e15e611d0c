// Stand-in for media3 DefaultDataSource (its Factory): opens local URIs itself (file, Android
// assets, content) and hands every other URI to the wrapped factory, by default DefaultHttpDataSource's
// (n1.e_2), which opens http and https.
package androidx.media3.datasource;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class DefaultDataSource {
    private DefaultDataSource() {
    }

    /**
     * Returns an opened stream directly, where media3's factory creates DataSource objects for the
     * caller to open.
     */
    public static final class Factory implements s0.h_2 {
        private final Context context;
        private final s0.h_2 baseDataSourceFactory;

        public Factory(Context context) {
            this(context, new n1.e_2(0));
        }

        public Factory(Context context, s0.h_2 baseDataSourceFactory) {
            this.context = context;
            this.baseDataSourceFactory = baseDataSourceFactory;
        }

        @Override
        public InputStream open(Uri uri) throws IOException {
            String scheme = uri.getScheme() == null ? "file" : uri.getScheme().toLowerCase(Locale.ROOT);
            switch (scheme) {
                case "asset":
                    return context.getAssets().open(uri.getPath().replaceFirst("^/+", ""));
                case "content":
                    InputStream in = context.getContentResolver().openInputStream(uri);
                    if (in == null) throw new FileNotFoundException(uri.toString());
                    return in;
                case "file":
                    String p = uri.getPath();
                    if (p != null && p.startsWith("/android_asset/")) {
                        return context.getAssets().open(p.substring("/android_asset/".length()));
                    }
                    return new FileInputStream(p);
                // data, rawresource and android.resource URIs reach the base factory here, though
                // media3's DefaultDataSource opens those itself.
                default:
                    return baseDataSourceFactory.open(uri);
            }
        }
    }
}
