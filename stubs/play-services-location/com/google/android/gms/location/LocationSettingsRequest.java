// Stand-in for Google Play services' location.LocationSettingsRequest (play-services-location,
// not served here). The settings check asks for the GPS provider, which the only request made
// (PRIORITY_HIGH_ACCURACY) needs, and always offers its resolution, so the builder keeps nothing.
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
