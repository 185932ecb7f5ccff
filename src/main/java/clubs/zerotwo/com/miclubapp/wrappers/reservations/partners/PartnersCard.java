package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * An information card about partners (looking for a partner to play with): an icon and texts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersCard {

    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("Textos")
    public List<PartnersTextCard> texts;
}
