package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A service whose uses are sold in ticket books, with its books and the ways to pay.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServiceTicket {

    @JsonProperty("IDServicio")
    public String id;
    @JsonProperty("NombreServicio")
    public String name;
    @JsonProperty("Taloneras")
    public List<ClubTicket> tickets;
    @JsonProperty("TipoPago")
    public List<PayType> payTypes;
}
