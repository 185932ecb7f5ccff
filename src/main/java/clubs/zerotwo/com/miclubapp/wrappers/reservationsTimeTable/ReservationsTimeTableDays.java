package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A day column of a week of the time table: the date it stands for and its header text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableDays {

    @JsonProperty("Dia")
    public String dayMonth;
    @JsonProperty("TextoDia")
    public String dayText;
}
