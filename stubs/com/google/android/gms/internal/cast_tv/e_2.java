// Stands in for the Cast TV SDK's media command handler inside the MediaManager: a is the service
// that takes Cast Connect intents, c the load callback the app installs, g its logger.
package com.google.android.gms.internal.cast_tv;

import D2.TaggedLogger;
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback;

public final class e_2 {
    public static final TaggedLogger g = new TaggedLogger("MediaManager");

    public s1_2 a;
    public MediaLoadCommandCallback c;
}
