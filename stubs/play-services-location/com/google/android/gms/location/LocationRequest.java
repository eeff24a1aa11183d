// Stand-in for Google Play services' location.LocationRequest (play-services-location, not served
// here). Holds how often updates are wanted; FusedLocationProviderClient passes the smaller of the
// two intervals (0, the default, meaning no limit) to Android's LocationManager.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;
    long fastestInterval;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    // Every request here is served at the best accuracy there is: the GPS provider first.
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
