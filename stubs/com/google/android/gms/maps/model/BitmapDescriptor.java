// Stand-in for the Google Maps Android API (a map renderer that is not rebuilt here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
