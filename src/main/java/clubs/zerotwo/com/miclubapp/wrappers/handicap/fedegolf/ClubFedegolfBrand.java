package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A Fedegolf tee, to compute a handicap on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfBrand {

    @JsonProperty("IDMarca")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
