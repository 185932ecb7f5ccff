// Stand-in for com.google.android.gms.maps.model.LatLng (Google Maps SDK, play-services-maps), which is
// not in the build: a point in degrees; the latitude is clamped to [-90, 90] and the longitude wrapped
// to [-180, 180), as the real one does.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = -180.0 <= longitude && longitude < 180.0 ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }
}
