package clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A discount ticket of the member that an external guest can use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TicketDiscount {

    @JsonProperty("IDTicket")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
