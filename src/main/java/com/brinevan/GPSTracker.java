/*
 * Tracks the device position through the network and GPS providers. The constructor registers this
 * object with each enabled provider and seeds the position from that provider's last known fix.
 * After that, onLocationChanged overwrites latitude and longitude with every update.
 * canGetLocation tells whether any provider was enabled at construction. When no provider is
 * enabled, showSettingsAlert can send the user to the system location settings.
 */
package com.brinevan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The device's position from the GPS or the network provider: the last known fix at creation,
 * kept up to date while the providers report new ones.
 */
public class GPSTracker implements LocationListener {

	/**
	 * One minute, in milliseconds, is the shortest time between updates that is asked for.
	 */
	private static final long MIN_TIME_BW_UPDATES = 60000;
	/**
	 * The shortest movement, in metres, that is asked to trigger an update.
	 */
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

	/**
	 * Kept for building the settings dialog and starting the settings screen, so it has to be a
	 * context that can show a dialog.
	 */
	private final Context mContext;
	private boolean canGetLocation = false;
	private double latitude, longitude;

	public GPSTracker(Context context) {
		mContext = context;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is handled first, so when both providers have a last fix, the GPS
		// fix is read second and wins.
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			if (!locationManager.isProviderEnabled(provider)) {
				continue;
			}
			// This is set as soon as a provider is enabled, even when no fix exists yet. In that
			// case latitude and longitude stay 0.0 until the first update arrives.
			canGetLocation = true;
			// Registering a listener this way needs a Looper on the calling thread and the
			// location permission. Without the permission it throws SecurityException.
			locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				onLocationChanged(location);
			}
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Offers the location settings when no provider is on. */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to the settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Latitude and longitude are replaced together, from the same fix.
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	/**
	 * Providers that are switched on or off later change neither canGetLocation nor the
	 * registrations.
	 */
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
