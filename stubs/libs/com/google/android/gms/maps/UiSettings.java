// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps SDK, play-services-maps), which is not
// in the build: the map's controls. The stand-in's map draws none of them, so these settings change
// nothing there.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
