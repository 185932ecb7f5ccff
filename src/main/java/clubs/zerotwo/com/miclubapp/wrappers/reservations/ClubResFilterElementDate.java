package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A filter the member picks on the dates screen (by text or from the list of buttons). Its id
 * and search type go with the availability requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResFilterElementDate {

    @JsonProperty("IDFiltro")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Tipo")
    public String typeSearch;
}
