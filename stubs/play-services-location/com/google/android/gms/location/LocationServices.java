// Stand-in for Google Play services' location.LocationServices (play-services-location, not
// served here). Entry points: the API a GoogleApiClient is built for, the settings check, and the
// fused location client, which here hands on the positions of Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api();

    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
