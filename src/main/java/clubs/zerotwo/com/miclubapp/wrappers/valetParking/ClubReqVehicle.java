package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A received vehicle as the valet employees list it: plate, parking place, owner, who picks it up
 * and whether it was asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReqVehicle {

    @JsonProperty("IDValet")
    public String id;

    @JsonProperty("Placa")
    public String plate;

    @JsonProperty("NumeroParqueadero")
    public String parkingNumber;

    @JsonProperty("Socio")
    public String memberName;

    @JsonProperty("NombreTercero")
    public String otherName;

    @JsonProperty("Estado")
    public String status;

    @JsonProperty("FechaRecibido")
    public String date;
}
