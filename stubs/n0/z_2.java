// Stand-in for media3 MediaItem.DrmConfiguration (obfuscated as n0.z_2).
package n0;

import android.net.Uri;

import java.util.UUID;

public class z_2 {
    public final UUID scheme;
    public final Uri licenseUri;

    public z_2(y_2 builder) {
        this.scheme = builder.a;
        this.licenseUri = builder.b;
    }
}
