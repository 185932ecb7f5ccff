package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The upper card of an order's detail: a title and its lines.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServicesPackageTicketDetailHeaderData {

    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("Informacion")
    public List<ClubServicesPackageTicketDetailInfo> information;
}
