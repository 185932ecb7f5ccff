package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A state a caddie request may be in, with the text shown for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesStatusRequest {

    @JsonProperty("Estado")
    public String state;

    @JsonProperty("Texto")
    public String text;
}
