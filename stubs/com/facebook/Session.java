// Stand-in for the Facebook SDK's Session (a sign-in service that is not rebuilt here).
// Nobody is signed in: opening a session fails, unless a test or the start has called signIn.
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static String signedInUser;
    private static Session activeSession;
    /** Callbacks told of every change of the active session (UiLifecycleHelper's). */
    static final List<StatusCallback> activeCallbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;

    /** Only a test's or the start's own call signs somebody in; null signs them out. */
    public static void signIn(String userId) {
        signedInUser = userId;
        if (userId == null) {
            activeSession = null;
            activeCallbacks.clear();
        }
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * allowLoginUI is ignored, so this stub never shows a login screen, unlike the SDK.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        if (activeSession == null || activeSession.state.isClosed()) {
            activeSession = new Session();
        }
        Session session = activeSession;
        session.state = signedInUser == null ? SessionState.CLOSED_LOGIN_FAILED : SessionState.OPENED;
        Exception failure = signedInUser == null ? new Exception("Nobody is signed in") : null;
        List<StatusCallback> told = new ArrayList<StatusCallback>(activeCallbacks);
        if (callback != null) {
            told.add(callback);
        }
        for (StatusCallback c : told) {
            c.call(session, session.state, failure);
        }
        return session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }
}
