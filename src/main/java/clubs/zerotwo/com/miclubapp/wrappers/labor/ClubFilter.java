package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One filter of the requests to approve; its id goes back to the server as IDFiltro.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFilter {

    @JsonProperty("IDFiltro")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
