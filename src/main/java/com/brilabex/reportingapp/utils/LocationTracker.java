/*
 * Takes a single snapshot of the position when it is constructed, trying GPS before network and
 * keeping the first last-known fix. canGetLocation is true when either provider is enabled, even
 * if neither has a fix, and then both coordinates stay 0.0. showSettingsAlert shows a dialog from
 * the stored context and opens the system location settings.
 */
package com.brilabex.reportingapp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the device's last known position from the enabled location providers.
 */
public class LocationTracker {
	private final Context mContext;
	private boolean canGetLocation;
	private double latitude, longitude;

	public LocationTracker(Context context) {
		mContext = context;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER }) {
			// A disabled provider is skipped. An enabled one without a cached fix still sets
			// canGetLocation and lets the loop go on to network.
			if (locationManager.isProviderEnabled(provider)) {
				canGetLocation = true;
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					// Stops at the first fix, so a GPS fix wins over a network one regardless of
					// age.
					break;
				}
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

	/** Offers the location settings when no provider is enabled. */
	public void showSettingsAlert() {
		new AlertDialog.Builder(mContext).setTitle("GPS settings")
				.setMessage("GPS is not enabled. Do you want to go to settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The settings screen is started from the same context that shows the
						// dialog.
						mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
