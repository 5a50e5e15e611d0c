// Stands in for the Cast sender framework's SessionManager: the current session and the session
// listeners. A test acts as the user and the device through startSession, resumeSession,
// suspendSession and endCurrentSession.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public final class SessionManager {
    public final List<SessionManagerListener> listeners = new ArrayList<>();
    private CastSession current;
    private int sessionCount;

    public CastSession getCurrentCastSession() {
        return current;
    }

    public void addSessionListener(SessionManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionListener(SessionManagerListener listener) {
        listeners.remove(listener);
    }

    /** Ends the current session (disconnects from the receiver) and tells the listeners. */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        session.setConnected(false);
        current = null;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }

    // The user's and the device's side, for tests.

    /** The user picks a device: a new session starts and connects. */
    public CastSession startSession(String deviceName) {
        if (current != null) {
            endCurrentSession(false);
        }
        sessionCount++;
        CastSession session = new CastSession("session-" + sessionCount,
                new CastDevice("device-" + sessionCount, deviceName));
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        session.setConnected(true);
        current = session;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.sessionId);
        }
        return session;
    }

    /** The connection to the current session drops for a while. */
    public void suspendSession(int reason) {
        CastSession session = current;
        if (session == null) {
            return;
        }
        session.setConnected(false);
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionSuspended(session, reason);
        }
    }

    /** The current session connects again. */
    public void resumeSession(boolean wasSuspended) {
        CastSession session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionResuming(session, session.sessionId);
        }
        session.setConnected(true);
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionResumed(session, wasSuspended);
        }
    }
}
