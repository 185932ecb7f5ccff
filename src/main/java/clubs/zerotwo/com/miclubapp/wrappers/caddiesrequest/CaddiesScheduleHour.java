package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A time slot of the caddie's weekly schedule.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesScheduleHour {

    @JsonProperty("HoraInicial")
    public String initHour;

    @JsonProperty("HoraFinal")
    public String endHour;
}
