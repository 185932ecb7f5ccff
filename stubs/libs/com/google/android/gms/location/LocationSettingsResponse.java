// Stand-in for com.google.android.gms.location.LocationSettingsResponse (fused location,
// play-services-location), which is not in the build: location settings that allow the requests.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
