/*
 * Forwards every received Cast message, with its namespace and sender id, unchanged to the
 * DirectControlHandler given at construction, whatever the namespace. The handler alone decides
 * what the message means.
 */
package F2;

import app.playback2.DirectControlHandler;
import com.google.android.gms.cast.tv.CastReceiverContext;

/**
 * Hands the messages of one Cast namespace to the TV's direct-control handler.
 */
public final class CastNamespaceListener implements CastReceiverContext.MessageReceivedListener {
    public final int kind;
    public final DirectControlHandler handler;

    public CastNamespaceListener(int kind, DirectControlHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onMessageReceived(String namespace, String senderId, String message) {
        handler.onMessageReceived(namespace, senderId, message);
    }
}
