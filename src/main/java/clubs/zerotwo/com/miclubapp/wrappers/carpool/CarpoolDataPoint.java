package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place picked on the map: its position and the address written for it.
 */
public class CarpoolDataPoint {
    public LatLng finalP;
    public String addressP;

    public CarpoolDataPoint(LatLng finalP, String addressP) {
        this.finalP = finalP;
        this.addressP = addressP;
    }
}
