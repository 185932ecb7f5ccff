/*
 * Holds one hour-count option read from JSON: the count as text under "CantidadHoras" and its
 * display text under "Texto"; other keys are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.filterservices;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HourCountToFilter {

    @JsonProperty("CantidadHoras")
    public String hourCount;
    @JsonProperty("Texto")
    public String text;
    public HourCountToFilter() {

    }
}
