package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A child of the member for whom the time table is booked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableChild {

    @JsonProperty("IDHijo")
    public String idChild;
    @JsonProperty("Nombre")
    public String nameChild;
}
