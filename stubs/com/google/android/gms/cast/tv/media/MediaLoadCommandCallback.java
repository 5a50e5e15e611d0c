// Stands in for the Cast TV receiver SDK's MediaLoadCommandCallback: t(request) handles a LOAD and
// returns the task that settles it.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaLoadRequestData;

public abstract class MediaLoadCommandCallback {
    public MediaLoadCommandCallback() {
    }

    public MediaLoadCommandCallback(int kind) {
    }

    public abstract Object t(MediaLoadRequestData loadRequestData);
}
