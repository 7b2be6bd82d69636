// Stand-in for the Flurry analytics agent (an analytics service that is not rebuilt here): it logs each call.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i("FlurryAgent", "start session " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.i("FlurryAgent", "end session " + context.getClass().getSimpleName());
    }

    public static void onPageView() {
        Log.i("FlurryAgent", "page view");
    }

    public static void logEvent(String event, Map<String, String> parameters) {
        Log.i("FlurryAgent", "event " + event + " " + parameters);
    }
}
