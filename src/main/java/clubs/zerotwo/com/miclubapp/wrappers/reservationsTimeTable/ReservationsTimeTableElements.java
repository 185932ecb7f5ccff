package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One week of the time table of a service: its days and the hours of each day.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableElements {

    @JsonProperty("FechaInicialVisual")
    public String visualInitialDate;
    @JsonProperty("FechaFinalVisual")
    public String visualEndDate;
    @JsonProperty("Dias")
    public List<ReservationsTimeTableDays> avalaibleDays;
    @JsonProperty("Disponibilidad")
    public List<ReservationsTimeTableAvailability> availabilityList;
}
