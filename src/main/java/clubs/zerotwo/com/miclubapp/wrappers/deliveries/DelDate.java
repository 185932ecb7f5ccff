package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A day on which the restaurant delivers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelDate {

    @JsonProperty("Fecha")
    public String date;
}
