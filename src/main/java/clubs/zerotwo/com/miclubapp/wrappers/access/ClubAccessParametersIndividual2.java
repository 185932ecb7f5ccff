/*
 * Holds the settings for a second individual-guest flow, read from the nested JSON object that
 * ClubAccessParameters maps into accessParamsGuestIndividual2. Its keys are mostly shorter forms
 * of the parent's individual keys, without the Invitado suffix, and all switches and labels stay
 * raw strings. It has no parcel support, so it exists only on a deserialized parent and is lost
 * when that parent is rebuilt from a parcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys in the nested JSON are skipped rather than failing the whole parameters read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessParametersIndividual2 {
    @JsonProperty("Icono")
    public String individualIcon;

    @JsonProperty("Nombre")
    public String individualName;

    /**
     * Guest type names for this flow, as a plain string list separate from the parent's guestType.
     */
    @JsonProperty("TipoInvitado")
    public List<String> guestType;

    @JsonProperty("PagoInvitacion")
    public String allowPayGuest;

    /**
     * Shopping cart and payment type settings for this flow, kept apart from the parent's
     * individual ones.
     */
    @JsonProperty("ConfiguracionCarroCompras")
    public ClubShoppingCarConfig shoppingCarConfig;

    @JsonProperty("TipoPago")
    public List<PayType> payTypes;

    @JsonProperty("PermiteCargarExcel")
    public String allowLoadMultipleGuests;

    @JsonProperty("LabelBotonBuscarInvitados")
    public String labelButtonSearchGuest;

    @JsonProperty("TextoBotonCargarExcel")
    public String labelLoadMultipleGuests;

    @JsonProperty("UrlEjemploFormato")
    public String urlLoadMultipleSampleGuest;

    @JsonProperty("PermiteBotonDetalleConsumos")
    public String allowButtonGuestCharges;

    @JsonProperty("LabelBotonDetalleConsumos")
    public String labelButtonGuestCharges;

    @JsonProperty("PermiteBuscarInvitados")
    public String allowSearchGuest;

    @JsonProperty("IntroBuscarInvitados")
    public String introSearchGuest;

    @JsonProperty("PermiteRangoFechas")
    public String allowSelectDaysGuests;

    @JsonProperty("LabelInvitacion")
    public String labelInvitation_2;

    @JsonProperty("OcultarTipoInvitado")
    public String hideTypeGuest;

    @JsonProperty("OcultarFechaInicio")
    public String hideStartDateGuest;

    @JsonProperty("LabelFechaInicio")
    public String labelStartDateGuest;

    @JsonProperty("OcultarFechaFin")
    public String hideEndDateGuest;

    @JsonProperty("LabelFechaFin")
    public String labelEndDateGuest;

    @JsonProperty("ObligatorioPlacaInvitado")
    public String mandatoryPlateGuest;

    @JsonProperty("OcultarPlaca")
    public String hidePlateGuest;

    /**
     * Guest geofence for this flow, independent of the parent's geoGuest.
     */
    @JsonProperty("Georeferenciacion")
    public ClubGeoServer geoGuest;

    @JsonProperty("ObligatorioEmailInvitado")
    public String mandatoryEmailGuest;

    //<editor-fold desc="Ocultar numero documento">
    @JsonProperty("OcultarNumeroDocumento")
    public String hideDocumentNumberGuest;
    //</editor-fold>

    //<editor-fold desc="Seccion ver parametros Invitado Grupal">
    @JsonProperty("OcultarBotonInvitadosAnteriores")
    public String hidePreviousGuestsButtonV2;

    @JsonProperty("LabelBotonInvitadosAnteriores")
    public String labelPreviousGuestsV2;

    //</editor-fold>

}
