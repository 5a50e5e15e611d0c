// Stands in for the Cast sender framework's SessionManager: the current session and the session
// listeners. A test acts as the user and the device through startSession, resumeSession,
// suspendSession and endCurrentSession.
package z2;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

import castsession.SessionListener;

public final class h_2 {
    public final List<SessionListener> listeners = new ArrayList<>();
    private CastSessionHandle current;
    private int sessionCount;

    public CastSessionHandle getCurrentCastSession() {
        return current;
    }

    public CastSessionHandle c() {
        return getCurrentCastSession();
    }

    public void addSessionListener(SessionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionListener(SessionListener listener) {
        listeners.remove(listener);
    }

    /** Ends the current session (disconnects from the receiver) and tells the listeners. */
    public void endCurrentSession(boolean stopCasting) {
        CastSessionHandle session = current;
        if (session == null) {
            return;
        }
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        session.setConnected(false);
        current = null;
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }

    public void b(boolean stopCasting) {
        endCurrentSession(stopCasting);
    }

    // The user's and the device's side, for tests.

    /** The user picks a device: a new session starts and connects. */
    public CastSessionHandle startSession(String deviceName) {
        if (current != null) {
            endCurrentSession(false);
        }
        sessionCount++;
        CastSessionHandle session = new CastSessionHandle("session-" + sessionCount,
                new CastDevice("device-" + sessionCount, deviceName));
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        session.setConnected(true);
        current = session;
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.sessionId);
        }
        return session;
    }

    /** The connection to the current session drops for a while. */
    public void suspendSession(int reason) {
        CastSessionHandle session = current;
        if (session == null) {
            return;
        }
        session.setConnected(false);
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onSessionSuspended(session, reason);
        }
    }

    /** The current session connects again. */
    public void resumeSession(boolean wasSuspended) {
        CastSessionHandle session = current;
        if (session == null) {
            return;
        }
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onSessionResuming(session, session.sessionId);
        }
        session.setConnected(true);
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onSessionResumed(session, wasSuspended);
        }
    }
}
