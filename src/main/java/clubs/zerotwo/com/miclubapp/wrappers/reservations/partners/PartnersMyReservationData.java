package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A request of another member to be partner in one of the member's reservations, with the texts
 * of the accept, reject and delete confirmations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersMyReservationData {

    @JsonProperty("IDPostulacionReserva")
    public String id;
    @JsonProperty("Socio")
    public String nameMember;
    @JsonProperty("Estado")
    public String state;
    @JsonProperty("PermiteResponder")
    public String allowAnswer;
    @JsonProperty("TituloAceptar")
    public String acceptTitle;
    @JsonProperty("TextoAceptar")
    public String acceptText;
    @JsonProperty("TituloRechazar")
    public String rejectTitle;
    @JsonProperty("TextoRechazar")
    public String rejectText;
    @JsonProperty("TituloEliminar")
    public String deleteTitle;
    @JsonProperty("TextoEliminar")
    public String deleteText;
}
