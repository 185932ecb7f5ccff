// Stand-in for com.google.android.gms.location.LocationSettingsRequest (fused location,
// play-services-location), which is not in the build: the requests whose location settings to check.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
