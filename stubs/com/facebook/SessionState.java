// Stand-in for the Facebook SDK's SessionState (a sign-in service that is not rebuilt here).
package com.facebook;

public enum SessionState {
    /**
     * Lacks the SDK's OPENING and token states.
     */
    CREATED, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED || this == CLOSED_LOGIN_FAILED;
    }
}
