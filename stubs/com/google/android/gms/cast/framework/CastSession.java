// Stands in for the Cast sender framework's CastSession: the device, its remote media client and
// its message channel. No network: messages the app sends are kept in sentMessages, and a test acts
// as the receiver through deliverMessage and remoteClient.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult;
import y2.CastChannel;
import com.google.android.gms.cast.Cast.MessageReceivedCallback;

public final class CastSession extends Session {
    public final CastDevice castDevice;
    public final RemoteMediaClient remoteClient = new RemoteMediaClient();
    public final CastChannel castChannel = new CastChannel();
    /** Messages sent to the receiver, per namespace. */
    public final Map<String, List<String>> sentMessages = new LinkedHashMap<>();

    public CastSession(String sessionId, CastDevice castDevice) {
        super(sessionId);
        this.castDevice = castDevice;
    }

    public BasePendingResult sendMessage(String namespace, String message) {
        BasePendingResult result = new BasePendingResult();
        if (!connected || castChannel.connectionState != CastChannel.CONNECTED) {
            result.setResult(new MediaChannelResult(new Status(2001, "Not connected to a device")));
            return result;
        }
        sentMessages.computeIfAbsent(namespace, key -> new ArrayList<>()).add(message);
        result.setResult(new MediaChannelResult(Status.SUCCESS));
        return result;
    }

    void setConnected(boolean value) {
        connected = value;
        castChannel.connectionState = value ? CastChannel.CONNECTED : 0;
        remoteClient.connected = value;
    }

    // The receiver's side, for tests.

    /** The receiver sends a message on a namespace; returns false when no callback listens there. */
    public boolean deliverMessage(String namespace, String message) {
        MessageReceivedCallback callback = castChannel.callbacks.get(namespace);
        if (!connected || callback == null) {
            return false;
        }
        callback.onMessageReceived(castDevice, namespace, message);
        return true;
    }
}
