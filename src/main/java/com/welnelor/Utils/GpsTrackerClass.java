/*
 * Takes a single snapshot of the device position when it is built, and nothing refreshes it
 * afterwards, so a newer fix needs a new instance. Callers check canGetLocation first, since
 * latitude and longitude stay 0.0 whenever no fix was stored, and can call showSettingsAlert
 * otherwise.
 */
package com.welnelor.Utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * The device's last known position from the location manager: GPS first, else the network
 * provider. canGetLocation() is false without the permission, an enabled provider or a fix.
 */
public class GpsTrackerClass {

    private final Context context;
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    public GpsTrackerClass(Context context) {
        this.context = context;
        // The lookup runs once here; the getters only return what it stored.
        getLocation();
    }

    private void getLocation() {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only fine location is checked; without it the method returns with canGetLocation
            // still false.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return;
            // GPS is tried before network, and the first provider with a cached fix wins: a
            // disabled GPS, or one with no last fix, falls through to the network provider.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider))
                    continue;
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    canGetLocation = true;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing location service, is printed and leaves the tracker
            // without a location.
            e.printStackTrace();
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

    /** Offers the location settings when no position can be had. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", (dialog, which) -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
