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
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;

    /** Only a test's or the start's own call signs somebody in; null signs them out. */
    public static void signIn(String userId) {
        signedInUser = userId;
        if (userId == null) {
            activeSession = null;
        }
    }

    public static String getSignedInUser() {
        return signedInUser;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        if (activeSession == null || activeSession.state.isClosed()) {
            activeSession = new Session();
        }
        if (callback != null) {
            activeSession.addCallback(callback);
        }
        if (signedInUser == null) {
            activeSession.change(SessionState.CLOSED_LOGIN_FAILED, new Exception("Nobody is signed in"));
        } else {
            activeSession.change(SessionState.OPENED, null);
        }
        return activeSession;
    }

    public void closeAndClearTokenInformation() {
        change(SessionState.CLOSED, null);
    }

    private void change(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback c : new ArrayList<StatusCallback>(callbacks)) {
            c.call(this, newState, exception);
        }
    }

    public void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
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
