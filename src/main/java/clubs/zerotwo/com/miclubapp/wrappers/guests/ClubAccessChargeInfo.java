package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One "title: value" line of the charges header.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessChargeInfo {

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("Valor")
    public String value;
}
