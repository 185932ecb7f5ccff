package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A vehicle of the member that the valet received: its plate, parking place, status and whether
 * the member already asked for it back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMemberVehicle {

    @JsonProperty("IDValet")
    public String id;

    @JsonProperty("Placa")
    public String plate;

    @JsonProperty("NumeroParqueadero")
    public String parkingNumber;

    @JsonProperty("Estado")
    public String status;

    @JsonProperty("FechaRecibido")
    public String date;

    @JsonProperty("Solicitado")
    public String requested;

    /**
     * Only "S", in any case, means the member already asked for the vehicle.
     */
    public boolean isRequested() {
        return !TextUtils.isEmpty(requested) && requested.equalsIgnoreCase("S");
    }
}
