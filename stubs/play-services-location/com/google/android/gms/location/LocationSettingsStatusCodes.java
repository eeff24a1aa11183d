// Stand-in for Google Play services' location.LocationSettingsStatusCodes (play-services-location,
// not served here). The settings check answers with the common codes SUCCESS and
// RESOLUTION_REQUIRED, inherited from basement's CommonStatusCodes.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    private LocationSettingsStatusCodes() {
    }
}
