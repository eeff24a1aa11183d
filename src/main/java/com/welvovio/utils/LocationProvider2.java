/*
 * Wraps the fused location provider: connect() registers one shared callback for high-accuracy
 * updates delivered on the main thread, each result's last location is forwarded to the caller's
 * LocationCallback, and disconnect() removes that same callback. The callback object is kept in a
 * field because removal must pass the exact instance that was registered; connect should be paired
 * with disconnect or updates keep arriving.
 */
package com.welvovio.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;

/**
 * Delivers location fixes from the fused location provider to a LocationCallback between
 * connect() and disconnect(). The caller must hold the location permission.
 */
public class LocationProvider2 {

    public interface LocationCallback {
        void handleNewLocation(Location location);
    }

    private final Context context;
    private final LocationCallback locationCallback;
    private final com.google.android.gms.location.LocationCallback updates = new com.google.android.gms.location.LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            if (locationResult != null && locationResult.getLocations().size() > 0) {
                List<Location> locations = locationResult.getLocations();
                // A result may batch several fixes; the last one in the list, the most recent, is
                // passed on.
                locationCallback.handleNewLocation(locations.get(locations.size() - 1));
            }
        }
    };

    public LocationProvider2(Context context, LocationCallback locationCallback) {
        this.context = context;
        this.locationCallback = locationCallback;
    }

    @SuppressLint("MissingPermission")
    public void connect() {
        LocationRequest locationRequest = new LocationRequest();
        // Asks for a fix about every 10 s but accepts them as often as every 3 s when fixes are
        // available sooner.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locationRequest, updates, Looper.getMainLooper());
    }

    public void disconnect() {
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(updates);
    }
}
