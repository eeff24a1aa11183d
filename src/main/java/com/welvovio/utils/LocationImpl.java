/*
 * Returns {lat, lng} without waiting for a new fix: the coordinates stored in DataManager come
 * first, then the newest cached location among enabled providers, and {0, 0} last. Every path
 * returns a new two-element array.
 */
package com.welvovio.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position, used to bias place suggestions.
 */
public class LocationImpl {

    /**
     * {lat, lng}: the fix stored in DataManager, else Android's newest last known location, else
     * {0, 0}.
     */
    public static double[] getAvailableLocation() {
        DataManager dataManager = DataManager.getInstance();
        if (dataManager.isLatLang()) {
            return new double[]{dataManager.getLat(), dataManager.getLang()};
        }
        if (StaticData.appContext != null) {
            LocationManager locationManager = (LocationManager) StaticData.appContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                Location best = null;
                // Only enabled providers are listed; a SecurityException from one is caught so the
                // others are still tried.
                for (String provider : locationManager.getProviders(true)) {
                    try {
                        Location location = locationManager.getLastKnownLocation(provider);
                        // Newest timestamp wins, e.g. gps at 1000 and network at 1500 keeps
                        // network.
                        if (location != null && (best == null || location.getTime() > best.getTime())) {
                            best = location;
                        }
                    } catch (SecurityException e) {
                        // no location permission
                        e.printStackTrace();
                    }
                }
                if (best != null) {
                    return new double[]{best.getLatitude(), best.getLongitude()};
                }
            }
        }
        return new double[]{0, 0};
    }
}
