// Stands in for the Cast sender framework's SessionManagerListener.
package com.google.android.gms.cast.framework;

/**
 * Not generic here, unlike the SDK's SessionManagerListener<T extends Session>.
 */
public interface SessionManagerListener {
    void onSessionStarting(Session session);

    void onSessionStarted(Session session, String sessionId);

    void onSessionStartFailed(Session session, int error);

    void onSessionEnding(Session session);

    void onSessionEnded(Session session, int error);

    void onSessionResuming(Session session, String sessionId);

    void onSessionResumed(Session session, boolean wasSuspended);

    void onSessionResumeFailed(Session session, int error);

    void onSessionSuspended(Session session, int reason);
}
