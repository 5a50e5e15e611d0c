// Stand-in for media3 MediaItem.DrmConfiguration.Builder (obfuscated as n0.y_2): a scheme, b license URI.
package n0;

import android.net.Uri;

import java.util.UUID;

public class y_2 {
    public UUID a;
    public Uri b;
}
