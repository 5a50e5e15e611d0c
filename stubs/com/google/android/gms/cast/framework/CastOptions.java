// Stands in for the Cast sender framework's CastOptions: the receiver app id, launch options and
// media options; the other settings are accepted and ignored.
package com.google.android.gms.cast.framework;

import java.util.List;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.LaunchOptions;

public final class CastOptions {
    public static final Object H = new Object();
    public static final Object I = new Object();
    public static final Object J = new Object();

    public final String receiverApplicationId;
    public final List supportedNamespaces;
    public final LaunchOptions launchOptions;
    public final CastMediaOptions castMediaOptions;

    /**
     * Only four arguments are stored here, while the real CastOptions also returns settings such
     * as resumeSavedSession from its getters.
     */
    public CastOptions(String receiverApplicationId, List supportedNamespaces, boolean stopReceiverWhenEndingSession,
            LaunchOptions launchOptions, boolean resumeSavedSession, CastMediaOptions castMediaOptions, boolean enableReconnectionService,
            double volumeDelta, boolean flag9, boolean flag10, boolean flag11, List list12, boolean flag13,
            boolean flag14, Object option15, Object option16, boolean flag17, boolean flag18) {
        this.receiverApplicationId = receiverApplicationId;
        this.supportedNamespaces = supportedNamespaces;
        this.launchOptions = launchOptions;
        this.castMediaOptions = castMediaOptions;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }
}
