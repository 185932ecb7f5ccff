package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An associated club (branch) where the member can book services. The reservations module starts
 * on the list of these when its config says "Sedes".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAssociatedReservation {

    @JsonProperty("IDClubAsociado")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
