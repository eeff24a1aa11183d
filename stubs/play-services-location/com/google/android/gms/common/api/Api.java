// Stand-in for Google Play services' common.api.Api (play-services-base, not on the class path).
// Names a service a GoogleApiClient is built for; here only LocationServices.API exists.
package com.google.android.gms.common.api;

public final class Api {
}
