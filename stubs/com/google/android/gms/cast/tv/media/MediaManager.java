// Stands in for the Cast TV receiver SDK's MediaManager: Cast Connect LOAD requests go to the
// callback the app installs; the app sets the loaded data and the session token and broadcasts the
// media status to the senders. A test acts as the sender through deliverLoad and createLoadIntent.
package com.google.android.gms.cast.tv.media;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.internal.cast_tv.e_2;
import com.google.android.gms.internal.cast_tv.s1_2;

import com.google.android.gms.cast.MediaLoadRequestData;

public final class MediaManager {
    public static final String ACTION_LAUNCH = "com.google.android.gms.cast.tv.action.LAUNCH";
    public static final String ACTION_LOAD = "com.google.android.gms.cast.tv.action.LOAD";
    public static final String EXTRA_LOAD_ID = "com.google.android.gms.cast.tv.extra.LOAD_REQUEST_ID";
    public static final String EXTRA_SENDER_ID = "com.google.android.gms.cast.tv.extra.SENDER_ID";

    private static final Map<Integer, MediaLoadRequestData> intentLoads = new HashMap<>();
    private static int nextIntentLoadId;

    /** The command handler: q.c is the load callback, q.a takes Cast Connect intents. */
    public final e_2 q = new e_2();
    public MediaLoadRequestData currentLoad;
    public Object sessionToken;
    /** The media of each status broadcast to the senders (null when nothing is loaded). */
    public final List<MediaInfo> broadcasts = new ArrayList<>();
    /** The sender of the last LOAD handed to the callback. */
    public String lastLoadSenderId;

    public MediaManager() {
        q.a = new s1_2(this);
    }

    public void setDataFromLoad(MediaLoadRequestData request) {
        currentLoad = request;
    }

    public void J(MediaLoadRequestData request) {
        setDataFromLoad(request);
    }

    public void broadcastMediaStatus() {
        broadcasts.add(currentLoad != null ? currentLoad.p : null);
    }

    public void e() {
        broadcastMediaStatus();
    }

    public void setSessionCompatToken(Object token) {
        sessionToken = token;
    }

    public void M(Object token) {
        setSessionCompatToken(token);
    }

    /**
     * Handles a Cast Connect LOAD intent: its request goes to the load callback. Returns false for
     * any other intent.
     */
    public boolean onNewIntent(Intent intent) {
        if (intent == null || !ACTION_LOAD.equals(intent.getAction()) || !intent.hasExtra(EXTRA_LOAD_ID)) {
            return false;
        }
        MediaLoadRequestData request;
        synchronized (intentLoads) {
            request = intentLoads.remove(intent.getIntExtra(EXTRA_LOAD_ID, -1));
        }
        if (request == null) {
            return false;
        }
        deliverLoad(intent.getStringExtra(EXTRA_SENDER_ID), request);
        return true;
    }

    // The sender's side, for tests.

    /** A sender's LOAD reaches the installed callback; returns the callback's task. */
    public Object deliverLoad(String senderId, MediaLoadRequestData request) {
        if (q.c == null) {
            throw new IllegalStateException("No MediaLoadCommandCallback installed");
        }
        lastLoadSenderId = senderId;
        return q.c.t(request);
    }

    /** The intent that launches the receiver app (Cast Connect LAUNCH). */
    public static Intent createLaunchIntent(Context context) {
        return new Intent(ACTION_LAUNCH).setPackage(context.getPackageName());
    }

    /** The intent that delivers a LOAD to the receiver app (Cast Connect LOAD). */
    public static Intent createLoadIntent(Context context, String senderId, MediaLoadRequestData request) {
        int id;
        synchronized (intentLoads) {
            id = ++nextIntentLoadId;
            intentLoads.put(id, request);
        }
        return new Intent(ACTION_LOAD).setPackage(context.getPackageName()).putExtra(EXTRA_LOAD_ID, id)
                .putExtra(EXTRA_SENDER_ID, senderId);
    }
}
