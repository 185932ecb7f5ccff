package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * What the partners step of a reservation shows: texts, cards, the characteristics form and the
 * most partners that can be asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersInfo {

    @JsonProperty("TituloPartner")
    public String titlePartner;
    @JsonProperty("EncabezadoPartner")
    public String headerPartner;
    @JsonProperty("LabelBotonPartner")
    public String labelButtonPartner;
    @JsonProperty("LabelCantidad")
    public String labelQuantity;
    @JsonProperty("TextoAgregarCaracteristicas")
    public String textAddCharacteristics;
    @JsonProperty("CantidadMaximaPartners")
    public int maxQuantityPartners;
    @JsonProperty("Tarjetas")
    public List<PartnersCard> cardsInfo;
    @JsonProperty("Campos")
    public List<PartnerField> fields;
}
