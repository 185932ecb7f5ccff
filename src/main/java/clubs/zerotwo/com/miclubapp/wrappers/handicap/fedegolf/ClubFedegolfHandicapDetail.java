package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The handicap detail of a player (getgamesfedegolf): the index and the scores it comes from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfHandicapDetail {

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Codigo")
    public String code;

    @JsonProperty("Indice")
    public String index;

    @JsonProperty("Juegos")
    public List<ClubFedegolfHandicapGame> games;
}
