// Stand-in for Simple Facebook (a sign-in service that is not rebuilt here). Nobody is signed in:
// login fails with a reason, unless a test's or the start's own call to signIn gave a profile.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.sromku.simple.fb.entities.Profile;

public class SimpleFacebook {

    public interface OnLoginListener {
        void onFail(String reason);
        void onException(Throwable throwable);
        void onThinking();
        void onLogin();
        void onNotAcceptingPermissions();
    }

    public interface OnProfileRequestListener {
        void onFail(String reason);
        void onException(Throwable throwable);
        void onThinking();
        void onComplete(Profile profile);
    }

    private static Profile signedIn;
    private final Activity activity;

    private SimpleFacebook(Activity activity) {
        this.activity = activity;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return new SimpleFacebook(activity);
    }

    /** Only a test's or the start's own call signs a profile in. */
    public static void signIn(Profile profile) {
        signedIn = profile;
        Session.signIn(profile == null ? null : profile.getId());
    }

    public void login(OnLoginListener listener) {
        listener.onThinking();
        if (signedIn == null) {
            listener.onFail("Nobody is signed in to Facebook");
        } else {
            listener.onLogin();
        }
    }

    public void getProfile(OnProfileRequestListener listener) {
        listener.onThinking();
        if (signedIn == null) {
            listener.onFail("Nobody is signed in to Facebook");
        } else {
            listener.onComplete(signedIn);
        }
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
