package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A Fedegolf course, to compute a handicap on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfField {

    @JsonProperty("IDCancha")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
