/*
 * Carries a single count of business days read from the DiasHabiles JSON key, ignoring any unknown
 * keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LaborPermissionBusinessDays {

    @JsonProperty("DiasHabiles")
    public int businessDays;
}
