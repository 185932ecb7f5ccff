/*
 * Jackson fills one of these for each reservation in a server answer. Each field takes the value
 * of the key in its @JsonProperty, and @JsonIgnoreProperties lets any other key pass unread.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.turntype;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reservation of another member, shown when looking for whom to play with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MemberReservationInfo {

    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("NombreServicioPersonalizado")
    public String nameServicePersonalized;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    /**
     * End time, like the date and start time, stays the server's text; nothing here parses or
     * checks it against the start time.
     */
    @JsonProperty("HoraFin")
    public String horaFin;
    @JsonProperty("TipoReserva")
    public String reservationType;
    @JsonProperty("NombreElemento")
    public String elementName;
    @JsonProperty("NombreClubAsociado")
    public String clubAssociatedName;
    @JsonProperty("TextoAdicional")
    public String additionalText;
}
