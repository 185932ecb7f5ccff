package clubs.zerotwo.com.miclubapp.wrappers.reservations.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The detail page shown before a service's reservation starts (event-like services): picture,
 * title, date, place, price, HTML body and contact buttons.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationDetailEvent {

    @JsonProperty("Foto1")
    public String picture1;
    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Lugar")
    public String place;
    @JsonProperty("Precio")
    public String price;
    @JsonProperty("Cuerpo")
    public String body;
    @JsonProperty("PermiteWhatsapp")
    public String allowWhatsappBtn;
    @JsonProperty("NumeroWhatsapp")
    public String whatsappNumber;
    @JsonProperty("LabelWhatsapp")
    public String whatsappLabel;
    @JsonProperty("PermiteCorreo")
    public String allowEmail;
    @JsonProperty("Correo")
    public String email;
    @JsonProperty("CuerpoCorreo")
    public String emailBody;
}
