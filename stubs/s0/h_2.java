// Stand-in for media3 DataSource.Factory (obfuscated as s0.h_2): opens a stream for a URI.
package s0;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface h_2 {
    InputStream open(Uri uri) throws IOException;
}
