/*
 * Jackson fills the texts and the two card lists from JSON; unknown keys are ignored, and a
 * missing key leaves its field null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * What the member sees before applying as partner to another member's reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersReservationInfo {

    @JsonProperty("TituloPartner")
    public String titlePartner;
    @JsonProperty("EncabezadoPartner")
    public String headerPartner;
    @JsonProperty("LabelAceptarSolicitudPartner")
    public String labelPartnerAcceptCheck;
    @JsonProperty("LabelNotificacionPartner")
    public String labelPartnerNotification;
    /**
     * Informational cards, kept separate from the warning cards below.
     */
    @JsonProperty("Tarjetas")
    public List<PartnersCard> cardsInfo;
    /**
     * Warning cards use the same PartnersCard shape as the informational ones.
     */
    @JsonProperty("TarjetasAdvertencia")
    public List<PartnersCard> cardsWarnings;
}
