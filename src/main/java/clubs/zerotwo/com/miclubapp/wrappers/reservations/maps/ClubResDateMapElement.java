package clubs.zerotwo.com.miclubapp.wrappers.reservations.maps;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResMapInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The elements of a day drawn on the service's map: the map image and the elements per date.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDateMapElement {

    @JsonProperty("InformacionMapa")
    public ClubResMapInfo mapInfo;
    @JsonProperty("Disponibilidad")
    public List<List<ClubResDateElement>> dateElements;
}
