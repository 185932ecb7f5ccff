/*
 * Jackson maps one application object onto string fields only, date and hour included, with no
 * parsing; unknown keys are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An application of the member as partner to another member's reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersReservationMember {

    /**
     * Id of the application, read from the same key that PartnersMyReservationData uses.
     */
    @JsonProperty("IDPostulacionReserva")
    public String id;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("Socio")
    public String nameMember;
    @JsonProperty("Estado")
    public String state;
    /**
     * Title and text of a confirmation message, kept as the server sends them.
     */
    @JsonProperty("TituloMensajeConfirmacion")
    public String titleConfirmationMessage;
    @JsonProperty("MensajeConfirmacion")
    public String confirmationMessage;
}
