package clubs.zerotwo.com.miclubapp.wrappers.reservations.waitinglist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A member registered on the waiting list of an element.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationWaitingListMember {

    @JsonProperty("IDSocio")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
