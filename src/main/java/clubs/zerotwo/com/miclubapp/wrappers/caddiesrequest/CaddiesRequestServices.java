package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service caddies may be requested for at the chosen club.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestServices {

    @JsonProperty("IDServicio")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
