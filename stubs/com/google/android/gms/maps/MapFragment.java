// Stand-in for the Google Maps Android API (a map renderer that is not rebuilt here).
// The fragment shows a plain text view that lists the markers it was given, by title and position.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setBackgroundColor(0xFFD5E8D4);
        view.setTextColor(0xFF000000);
        view.setPadding(16, 16, 16, 16);
        map = new GoogleMap(view);
        return view;
    }

    /** Set by a test: the device has no map service, so getMap answers null. */
    public static boolean serviceMissing;

    public GoogleMap getMap() {
        return serviceMissing ? null : map;
    }
}
