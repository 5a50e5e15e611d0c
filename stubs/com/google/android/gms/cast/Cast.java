// Stands in for the Cast sender SDK's Cast API entry point; only its MessageReceivedCallback is used.
package com.google.android.gms.cast;

public final class Cast {
    private Cast() {
    }

    /** Stands in for the Cast sender SDK's Cast.MessageReceivedCallback. */
    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}
