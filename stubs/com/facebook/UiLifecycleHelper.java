// Stand-in for the Facebook SDK's UiLifecycleHelper (a sign-in service that is not rebuilt here):
// while the activity is resumed, its callback hears of every change of the active session.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onResume() {
        if (callback != null && !Session.activeCallbacks.contains(callback)) {
            Session.activeCallbacks.add(callback);
        }
    }

    public void onPause() {
        Session.activeCallbacks.remove(callback);
    }

    public void onDestroy() {
        onPause();
    }

    /**
     * Empty here, whereas the SDK hands this to the active session.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
