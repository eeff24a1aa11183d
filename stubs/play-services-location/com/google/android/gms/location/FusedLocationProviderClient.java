// Stand-in for Google Play services' location.FusedLocationProviderClient (play-services-location,
// not served here; the Play services app does not exist under Robolectric). It hands on the
// positions of Android's own LocationManager: requestLocationUpdates listens to the GPS provider
// (or, when GPS is off, to another enabled provider), delivers a last known position at once and
// each new one as it arrives (e.g. from ShadowLocationManager.simulateLocation), on the given Looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    // Kept across clients: the app removes a callback through a client other than the one it
    // registered with.
    private static final Map<LocationCallback, LocationListener> registrations = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (registrations.get(callback) == this) {
                    callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                }
            }
        };
        registrations.put(callback, listener);
        String provider = chooseProvider();
        locationManager.requestLocationUpdates(provider, Math.min(request.interval, request.fastestInterval), 0f, listener, looper);

        final Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(last);
                }
            });
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = registrations.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }

    // GPS when it is on; otherwise the first other enabled provider; with none on, GPS, whose
    // positions arrive once it is switched on.
    private String chooseProvider() {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        List<String> enabled = locationManager.getProviders(true);
        for (String provider : enabled) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                return provider;
            }
        }
        return LocationManager.GPS_PROVIDER;
    }
}
