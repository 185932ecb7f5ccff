/*
 * Holds one hour option read from JSON: the hour under "Hora" and its display text under "Texto";
 * other keys are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.filterservices;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HourToFilter {
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("Texto")
    public String textHour;

    public HourToFilter() {
    }
}
