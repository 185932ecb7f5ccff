/*
 * Holds reservation-screen settings parsed by Jackson from JSON, with unknown keys ignored and
 * every value kept as a raw string. Guest and hour filters each arrive as a min, max and interval
 * triple, and each optional button comes as a show flag paired with its label. Callers must parse
 * the numbers and interpret the flags themselves.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationConfig {

    /**
     * Fixed text values kept beside the fields; nothing in this class reads them.
     */
    public static final String CATEGORIES = "Categorias";
    public static final String OTHER_CLUBES = "Sedes";
    public static final String NORMAL = "Normal";

    @JsonProperty("TipoInicio")
    public String startType;

    /**
     * Guest filter bounds and step stay unparsed text, so callers must convert them and handle
     * empty or non-numeric values.
     */
    @JsonProperty("FiltroInvitadosIntervalo")
    public String filterGuestsInterval;
    @JsonProperty("FiltroInvitadosMax")
    public String filterGuestsMax;
    @JsonProperty("FiltroInvitadosMin")
    public String filterGuestsMin;
    /**
     * Hour filter bounds and step, likewise unparsed text.
     */
    @JsonProperty("FiltroHorasIntervalo")
    public String filterHoursInterval;
    @JsonProperty("FiltroHorasMax")
    public String filterHoursMax;
    @JsonProperty("FiltroHorasMin")
    public String filterHoursMin;
    @JsonProperty("TextoBotonFiltroServicios")
    public String labelFilterServicesBtn;
    /**
     * Show flags are plain text next to their label fields; this class does not interpret them.
     */
    @JsonProperty("MostrarBotonFiltroServicios")
    public String showFilterServicesBtn;
    @JsonProperty("LabelTextoCargandoReservaAutomatizada")
    public String textLoadingAutomatedReservation;
    @JsonProperty("TextoBotonHistorialMisReservas")
    public String labelMyRecordsBtn;
    @JsonProperty("MostrarHistorialMisReservas")
    public String showMyRecordsBtn;
    @JsonProperty("LabelBotonMisListasEspera")
    public String labelMyWaitingListBtn;
    @JsonProperty("MostrarBotonMisListasEspera")
    public String showMyWaitingListBtn;

    @JsonProperty("TextoMisSolicitudesAPartner")
    public String labelMyPartnerRequestsBtn;
    @JsonProperty("MostrarBotonMisSolicitudesAPartner")
    public String showMyPartnerRequestsBtn;
    @JsonProperty("TextoEliminarMiSolicitudAPartner")
    public String labelDeleteMyPartnerRequestBtn;

    @JsonProperty("OcultarBotonFechaFinalFiltro")
    public String hideButtonFilterEndDate;

}
