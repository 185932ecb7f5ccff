package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A tower of the hotel and its rooms available for the chosen dates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubTower {

    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Habitaciones")
    public List<ClubRoom> rooms;
}
