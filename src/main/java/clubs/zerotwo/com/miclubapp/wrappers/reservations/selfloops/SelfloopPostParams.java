package clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A key and value posted to the SelfLoops page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelfloopPostParams {

    @JsonProperty("Llave")
    public String key;
    @JsonProperty("Valor")
    public String value;
}
