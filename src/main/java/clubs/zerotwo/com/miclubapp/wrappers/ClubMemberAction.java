package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One action (membership) number the member may act as.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMemberAction {

    @JsonProperty("NumeroAccion")
    public String actionNumber;

    @JsonProperty("Descripcion")
    public String description;
}
