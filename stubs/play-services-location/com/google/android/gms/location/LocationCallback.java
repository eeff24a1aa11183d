// Stand-in for Google Play services' location.LocationCallback (play-services-location, not
// served here). Receives the positions FusedLocationProviderClient hands on.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
