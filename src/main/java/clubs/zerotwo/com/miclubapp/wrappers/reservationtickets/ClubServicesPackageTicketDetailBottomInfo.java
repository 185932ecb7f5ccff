package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A value of a column of an order's lower card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServicesPackageTicketDetailBottomInfo {

    @JsonProperty("Valor")
    public String value;
}
