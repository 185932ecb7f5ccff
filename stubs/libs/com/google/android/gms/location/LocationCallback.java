// Stand-in for com.google.android.gms.location.LocationCallback (fused location, play-services-location),
// which is not in the build: hears location updates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
