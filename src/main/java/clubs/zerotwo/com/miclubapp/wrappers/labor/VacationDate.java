package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The end date the server calculates for a request, its message and the range of days that may
 * be paid in money.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VacationDate {

    @JsonProperty("FechaFin")
    public String date;

    @JsonProperty("Mensaje")
    public String message;

    @JsonProperty("MinimoDiasDinero")
    public int minDaysMoney;

    @JsonProperty("MaximoDiasDinero")
    public int maxDaysMoney;
}
