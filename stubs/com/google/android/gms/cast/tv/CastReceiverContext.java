// Stands in for the Cast TV receiver SDK's CastReceiverContext: one per process, started and
// stopped with the app, with lifecycle callbacks, one message listener per namespace, the connected
// senders and the media manager. No network: messages to senders are kept in sentMessages, and a
// test acts as a sender through connectSender, deliverMessage, disconnectSender and stopApplication.
package com.google.android.gms.cast.tv;

import android.content.Context;

import com.google.android.gms.cast.tv.media.MediaManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.google.android.gms.cast.framework.CastContext;

public final class CastReceiverContext {
    public static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.tv.RECEIVER_OPTIONS_PROVIDER_CLASS_NAME";

    public static CastReceiverContext instance;
    public static MediaManager mediaManager;

    public final Context context;
    public final CastReceiverOptions options;
    public final List<EventCallback> lifecycleListeners = new ArrayList<>();
    public final Map<String, MessageReceivedListener> messageListeners = new LinkedHashMap<>();
    public final Map<String, SenderInfo> senders = new LinkedHashMap<>();
    public final List<Message> sentMessages = new ArrayList<>();
    public boolean started;
    /** The TV host service and screen receiver; the stand-in connects to neither. */
    public com.google.android.gms.cast.tv.internal.a_2 hostClient;
    public C1.CastBroadcastReceiver screenReceiver;

    private CastReceiverContext(Context context, CastReceiverOptions options) {
        this.context = context;
        this.options = options;
    }

    public static synchronized void initInstance(Context context) {
        if (instance != null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = new CastReceiverContext(appContext, loadOptions(appContext));
        mediaManager = new MediaManager();
    }

    public static CastReceiverContext getInstance() {
        return instance;
    }

    /** Drops the process-wide instance (a fresh process, for tests). */
    public static synchronized void reset() {
        instance = null;
        mediaManager = null;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void setSessionToken(Object token) {
        mediaManager.setSessionCompatToken(token);
    }

    /** Sends to one connected sender on a namespace the receiver options declare. */
    public void sendMessage(String namespace, String senderId, String message) {
        if (!options.getCustomNamespaces().contains(namespace)) {
            throw new IllegalArgumentException("Namespace not declared in CastReceiverOptions: " + namespace);
        }
        if (!senders.containsKey(senderId)) {
            throw new IllegalArgumentException("Sender not connected: " + senderId);
        }
        sentMessages.add(new Message(namespace, senderId, message));
    }

    public void send(String namespace, String senderId, String message) {
        sendMessage(namespace, senderId, message);
    }

    // The senders' side, for tests.

    public SenderInfo connectSender(String senderId) {
        SenderInfo sender = senders.get(senderId);
        if (sender == null) {
            sender = new SenderInfo(senderId);
            senders.put(senderId, sender);
            for (EventCallback callback : new ArrayList<>(lifecycleListeners)) {
                callback.onSenderConnected(sender);
            }
        }
        return sender;
    }

    public void disconnectSender(String senderId) {
        SenderInfo sender = senders.remove(senderId);
        if (sender != null) {
            for (EventCallback callback : new ArrayList<>(lifecycleListeners)) {
                callback.onSenderDisconnected(sender);
            }
        }
    }

    /** A sender asks the receiver app to stop. */
    public void stopApplication() {
        for (EventCallback callback : new ArrayList<>(lifecycleListeners)) {
            callback.onStopApplication();
        }
    }

    /**
     * A sender's message on a namespace; it connects first if needed. Returns false when the
     * receiver is not started or nothing listens on the namespace.
     */
    public boolean deliverMessage(String namespace, String senderId, String message) {
        MessageReceivedListener listener = messageListeners.get(namespace);
        if (!started || listener == null) {
            return false;
        }
        connectSender(senderId);
        listener.onMessageReceived(namespace, senderId, message);
        return true;
    }

    private static CastReceiverOptions loadOptions(Context context) {
        String className = CastContext.manifestMetaData(context, OPTIONS_PROVIDER_KEY);
        if (className == null) {
            return new CastReceiverOptions.Builder(context).build();
        }
        try {
            ReceiverOptionsProvider provider = (ReceiverOptionsProvider) Class.forName(className)
                    .getDeclaredConstructor().newInstance();
            return provider.getOptions(context);
        } catch (ReflectiveOperationException | ClassCastException error) {
            throw new IllegalStateException("Failed to initialize CastReceiverContext.", error);
        }
    }

    public interface MessageReceivedListener {
        void onMessageReceived(String namespace, String senderId, String message);
    }

    public abstract static class EventCallback {
        public void onSenderConnected(SenderInfo sender) {
        }

        public void onSenderDisconnected(SenderInfo sender) {
        }

        public void onStopApplication() {
        }
    }

    public record SenderInfo(String senderId) {
    }

    public record Message(String namespace, String senderId, String text) {
    }
}
