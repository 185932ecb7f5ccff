package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A game of a player in the Fedegolf record (getgamesjugador): where it was played and its score.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfHandicapGame {

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Club")
    public String club;

    @JsonProperty("Cancha")
    public String field;

    @JsonProperty("Marca")
    public String brand;

    @JsonProperty("Score")
    public String score;

    @JsonProperty("Diferencial")
    public String differential;
}
