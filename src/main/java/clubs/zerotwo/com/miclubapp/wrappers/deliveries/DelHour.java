package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An hour at which the restaurant delivers on the chosen day.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelHour {

    @JsonProperty("Hora")
    public String hour;
}
