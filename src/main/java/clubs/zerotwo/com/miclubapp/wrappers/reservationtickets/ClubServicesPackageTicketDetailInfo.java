package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A title and value line of an order's detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServicesPackageTicketDetailInfo {

    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("Valor")
    public String value;
}
