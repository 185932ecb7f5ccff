package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to a caddie pay action: the request it created.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiePreReservationResponse {

    @JsonProperty("IDSolicitud")
    public String id;
}
