/*
 * Jackson fills one booked hour from the keys in the @JsonProperty annotations. The date and hour
 * stay display texts.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A booked hour of the member's time tables.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableMyReservations {

    /**
     * Id of this booked hour, separate from idChild, which names the child it is for.
     */
    @JsonProperty("IDReservaHorario")
    public String idReserve;
    @JsonProperty("IDHijo")
    public String idChild;
    @JsonProperty("NombreHijo")
    public String nameChild;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("FechaVisual")
    public String visualDate;
    @JsonProperty("HoraVisual")
    public String visualHour;
    @JsonProperty("Invitados")
    public List<ReservationsTimeTableGuest> guests;
}
