package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A "label: value" line shown under the guest's name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Values {

    @JsonProperty("Campo")
    public String key;

    @JsonProperty("Valor")
    public String value;
}
