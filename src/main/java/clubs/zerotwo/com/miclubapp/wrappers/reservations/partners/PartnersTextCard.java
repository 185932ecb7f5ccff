package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A title and its text inside a partners information card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersTextCard {

    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("Texto")
    public String text;
}
