package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A club caddies may be requested at (or a caddie may work at).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestClubes {

    @JsonProperty("IDClub")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    public CaddiesRequestClubes() {
    }

    public CaddiesRequestClubes(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
