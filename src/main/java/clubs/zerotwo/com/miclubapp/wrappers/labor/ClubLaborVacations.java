package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A vacation period of the member and the days still due in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborVacations {

    @JsonProperty("Periodo")
    public String period;

    @JsonProperty("Dias")
    public int days;
}
