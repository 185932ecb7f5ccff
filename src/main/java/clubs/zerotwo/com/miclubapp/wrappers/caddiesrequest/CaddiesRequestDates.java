package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A date the chosen service has caddies available on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestDates {

    @JsonProperty("Fecha")
    public String date;
}
