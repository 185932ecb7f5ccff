/*
 * Maps one value of a charges column from the JSON key Valor and ignores any other key.
 */
package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessChargeValue {

    @JsonProperty("Valor")
    public String value;
}
