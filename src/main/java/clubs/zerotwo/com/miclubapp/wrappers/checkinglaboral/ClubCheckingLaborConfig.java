package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The check-in module's settings: intro, colours and icons of the entry, exit and extra shift
 * buttons with their confirmation texts, the GPS region and whether it is mandatory, observations,
 * work sites and the extra hours screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingLaborConfig {

    @JsonProperty("TextoIntro")
    public String introText;

    @JsonProperty("ColorActivo")
    public String activeColor;

    @JsonProperty("ColorInactivo")
    public String inactiveColor;

    @JsonProperty("BloquearBotones")
    public String allowBlockButtons;

    @JsonProperty("IconoEntradaActivo")
    public String iconEntryActive;

    @JsonProperty("IconoEntradaInactivo")
    public String iconEntryInactive;

    @JsonProperty("IconoSalidaActivo")
    public String iconExitActive;

    @JsonProperty("IconoSalidaInactivo")
    public String iconExitInactive;

    @JsonProperty("TextoConfirmacionEntrada")
    public String confirmTextEntry;

    @JsonProperty("TextoConfirmacionSalida")
    public String confirmTextExit;

    @JsonProperty("PermiteTurnoExtra")
    public String allowExtraShift;

    @JsonProperty("IconoEntradaTurnoExtraActivo")
    public String extraShiftEnterActiveIconUrl;

    @JsonProperty("IconoEntradaTurnoExtraInactivo")
    public String extraShiftEnterInactiveIconUrl;

    @JsonProperty("IconoSalidaTurnoExtraActivo")
    public String extraShiftExitActiveIconUrl;

    @JsonProperty("IconoSalidaTurnoExtraInactivo")
    public String extraShiftExitInactiveIconUrl;

    @JsonProperty("TextoConfirmacionEntradaTurnoExtra")
    public String extraShiftConfirmationTextEnter;

    @JsonProperty("TextoConfirmacionSalidaTurnoExtra")
    public String extraShiftConfirmationTextExit;

    @JsonProperty("ObligatorioRegistrarGPS")
    public String mandatoryRegisterGPS;

    @JsonProperty("MensajeObligatorioRegistrarGPS")
    public String messageMandatoryRegisterGPS;

    @JsonProperty("GeoInfo")
    public ClubGeoServer geoInfo;

    @JsonProperty("PermiteObservaciones")
    public String allowObservations;

    @JsonProperty("LabelObservaciones")
    public String labelObservations;

    @JsonProperty("PermiteRegistrarSitioTrabajo")
    public String allowRegisterWorkPlace;

    @JsonProperty("ObligatorioRegistrarSitioTrabajo")
    public String mandatoryRegisterWorkPlace;

    @JsonProperty("LabelSitioTrabajo")
    public String labelRegisterWorkPlace;

    @JsonProperty("SitiosTrabajo")
    public List<ClubCheckingWorkPlace> workingPlaces;

    @JsonProperty("PermiteVerHorasExtra")
    public String allowShowExtraHours;

    @JsonProperty("LabelHorasExtra")
    public String labelExtraHours;
}
