/*
 * Shows a location passed in the intent extras lati and longi as a map marker titled with the user
 * extra, with the camera moved onto it.
 */
package com.brinevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A received location on the map, with a marker titled with the user who sent it.
 */
public class MapMe extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapme);

		Intent i = getIntent();
		String user = i.getStringExtra("user");
		// parseDouble throws NullPointerException when an extra is missing and
		// NumberFormatException when it is not a number, so the activity fails in onCreate.
		LatLng point = new LatLng(Double.parseDouble(i.getStringExtra("lati")), Double.parseDouble(i.getStringExtra("longi")));
		getActionBar().setTitle(" " + user);

		GoogleMap googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.mapme)).getMap();
		googleMap.addMarker(new MarkerOptions().position(point).title(user));
		// The camera moves to the point with an animation, at zoom 15, which shows streets.
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(point).zoom(15).build()));
	}
}
