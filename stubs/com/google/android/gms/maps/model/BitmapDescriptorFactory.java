// Stand-in for the Google Maps Android API (a map renderer that is not rebuilt here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f, HUE_ORANGE = 30f, HUE_YELLOW = 60f, HUE_GREEN = 120f,
            HUE_CYAN = 180f, HUE_AZURE = 210f, HUE_BLUE = 240f, HUE_VIOLET = 270f,
            HUE_MAGENTA = 300f, HUE_ROSE = 330f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
