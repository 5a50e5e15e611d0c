// Stands in for the Cast TV SDK's intent service: i1 hands a Cast Connect intent to the media
// manager and says whether it was one.
package com.google.android.gms.internal.cast_tv;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.cast.tv.media.MediaManager;

public final class s1_2 {
    public final MediaManager manager;

    public s1_2(MediaManager manager) {
        this.manager = manager;
    }

    public boolean i1(Intent intent) throws RemoteException {
        return manager.onNewIntent(intent);
    }
}
