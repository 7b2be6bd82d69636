// Stand-in for the Google Maps Android API (a map renderer that is not rebuilt here).
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;

    GoogleMap(TextView view) {
        this.view = view;
        show();
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        show();
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /**
     * Where the real GoogleMap draws a map, this stub writes the camera target and each marker's
     * title and position, to five decimals, into a TextView.
     */
    private void show() {
        StringBuilder text = new StringBuilder("Map");
        if (camera != null) {
            text.append(String.format(Locale.US, " at %.5f, %.5f", camera.target.latitude, camera.target.longitude));
        }
        for (MarkerOptions m : markers) {
            text.append(String.format(Locale.US, "\n%s (%.5f, %.5f)", m.getTitle(), m.getPosition().latitude, m.getPosition().longitude));
        }
        view.setText(text);
    }
}
