/*
 * Holds one reservation hour read from JSON, with start hour "Hora", end hour "HoraFin" and a
 * display "Label"; other JSON keys are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationHourToEdit {
    @JsonProperty("HoraFin")
    public String endHour;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("Label")
    public String label;
    public ReservationHourToEdit() {

    }
}
