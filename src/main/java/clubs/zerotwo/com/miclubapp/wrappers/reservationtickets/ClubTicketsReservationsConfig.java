/*
 * Jackson maps each field from the key in its @JsonProperty and skips any other key. Every option,
 * including the show, hide and allow flags, stays raw text and nothing is parsed here. Only family
 * is structured: a list of ClubTicketMember whose isselected starts false on each entry.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Texts and options of the ticket books module, and the family members books can be assigned to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubTicketsReservationsConfig {

    @JsonProperty("LabelConfirmacionEnvio")
    public String labelMessageConfirm;
    @JsonProperty("LabelServicioComprar")
    public String labelServiceBuy;
    @JsonProperty("LabelTipoPaquete")
    public String labelTicketType;
    @JsonProperty("LabelBotonComprar")
    public String labelConfirmBuyButton;
    @JsonProperty("LabelBotonConfirmarCompra")
    public String labelConfirmButton;
    @JsonProperty("LabelMisTaloneras")
    public String labelMyTickets;
    @JsonProperty("LabelParaMi")
    public String labelForMe;
    @JsonProperty("LabelParaMiFamilia")
    public String labelForFamily;
    /**
     * Members a book can be assigned to; each one's getJsonForm gives the object sent for it.
     */
    @JsonProperty("SociosMiembros")
    public List<ClubTicketMember> family;
    @JsonProperty("MostrarBotonPlanes")
    public String showButtonPlans;
    @JsonProperty("TextoBotonPlanes")
    public String labelButtonPlans;
    /**
     * A file location kept as text; nothing here checks or opens it.
     */
    @JsonProperty("ArchivoPlanes")
    public String urlFilePlans;
    @JsonProperty("OcultarParaMiFamilia")
    public String hideForFamily;
    @JsonProperty("OcultarBotonMisTaloneras")
    public String hideButtonMyTickets;
    @JsonProperty("PermiteComprarPaquetes")
    public String allowBuyPackages;
    @JsonProperty("MostrarBotonMisPaquetes")
    public String showButtonMyPackages;
    @JsonProperty("TextoBotonMisPaquetes")
    public String labelButtonMyPackages;
    /**
     * Symbol and decimal flag stay text; nothing here formats an amount with them.
     */
    @JsonProperty("SimboloMoneda")
    public String currencySymbol;
    @JsonProperty("MostrarDecimal")
    public String showDecimal;
}
