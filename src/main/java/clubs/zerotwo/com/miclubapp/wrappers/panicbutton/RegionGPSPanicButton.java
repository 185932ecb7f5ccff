package clubs.zerotwo.com.miclubapp.wrappers.panicbutton;

import android.location.Location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A circle (centre and radius in metres) inside which the panic button reports to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegionGPSPanicButton {

    @JsonProperty("Latitud")
    public String latitude;

    @JsonProperty("Longitud")
    public String longitude;

    @JsonProperty("Radio")
    public String radius;

    /**
     * True when the point is within radius metres of the centre; false when a value isn't a number.
     */
    public boolean isInsideRegion(double pointLatitude, double pointLongitude) {
        try {
            float[] distance = new float[1];
            Location.distanceBetween(Double.parseDouble(latitude), Double.parseDouble(longitude),
                    pointLatitude, pointLongitude, distance);
            return distance[0] <= Double.parseDouble(radius);
        } catch (Exception e) {
            return false;
        }
    }
}
