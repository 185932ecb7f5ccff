package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The parameters of the rooms found for the chosen dates: the season they fall in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelConfParams {

    @JsonProperty("IDTemporada")
    public String idSeason;
    @JsonProperty("Temporada")
    public String season;
}
