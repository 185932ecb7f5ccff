package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An order of ticket books the member placed, listed in his orders history.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServicesPackageTicket {

    @JsonProperty("IDPedido")
    public String id;
    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Total")
    public String total;
    @JsonProperty("Estado")
    public String state;
    @JsonProperty("PermiteRepetir")
    public String allowRepeat;
}
