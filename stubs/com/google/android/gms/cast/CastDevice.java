// Stands in for the Cast sender SDK's CastDevice: the receiver a session is connected to.
package com.google.android.gms.cast;

public final class CastDevice {
    public final String deviceId;
    public final String s;

    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.s = friendlyName;
    }
}
