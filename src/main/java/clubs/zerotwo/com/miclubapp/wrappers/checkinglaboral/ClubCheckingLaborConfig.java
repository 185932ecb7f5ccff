/*
 * Holds the labor check-in module's configuration, which Jackson fills from JSON by the key in
 * each annotation while ignoring unknown keys. It has no behaviour of its own. The switches, such
 * as allowBlockButtons, mandatoryRegisterGPS and allowExtraShift, arrive as strings, so the
 * screens reading them decide which values mean on. The icons come in active and inactive pairs
 * for entry, exit, extra-shift entry and extra-shift exit.
 */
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

    @JsonProperty("PermiteBloquearBotones")
    public String allowBlockButtons;

    @JsonProperty("IconoIngresoActivo")
    public String iconEntryActive;

    @JsonProperty("IconoIngresoInactivo")
    public String iconEntryInactive;

    @JsonProperty("IconoSalidaActivo")
    public String iconExitActive;

    @JsonProperty("IconoSalidaInactivo")
    public String iconExitInactive;

    @JsonProperty("TextoConfirmacionIngreso")
    public String confirmTextEntry;

    @JsonProperty("TextoConfirmacionSalida")
    public String confirmTextExit;

    @JsonProperty("PermiteRegistrarTurnoExtra")
    public String allowExtraShift;

    @JsonProperty("IconoIngresoExtraTurnoActivo")
    public String extraShiftEnterActiveIconUrl;

    @JsonProperty("IconoIngresoTurnoExtraInactivo")
    public String extraShiftEnterInactiveIconUrl;

    @JsonProperty("IconoSalidaTurnoExtraActivo")
    public String extraShiftExitActiveIconUrl;

    @JsonProperty("IconoSalidaTurnoExtraInactivo")
    public String extraShiftExitInactiveIconUrl;

    @JsonProperty("TextoConfirmacionTurnoExtraIngreso")
    public String extraShiftConfirmationTextEnter;

    @JsonProperty("TextoConfirmacionTurnoExtraoSalida")
    public String extraShiftConfirmationTextExit;

    @JsonProperty("ObligatorioPosicionGPS")
    public String mandatoryRegisterGPS;

    @JsonProperty("MensajeObligatorioPosicionGPS")
    public String messageMandatoryRegisterGPS;

    /**
     * A nested object parsed as ClubGeoServer, or null when the key is missing.
     */
    @JsonProperty("GeoInfo")
    public ClubGeoServer geoInfo;

    @JsonProperty("PermiteIngresarObservaciones")
    public String allowObservations;

    @JsonProperty("LabelIngresarObservaciones")
    public String labelObservations;

    @JsonProperty("PermiteIngresarLugarTrabajo")
    public String allowRegisterWorkPlace;

    @JsonProperty("ObligatorioIngresarLugarTrabajo")
    public String mandatoryRegisterWorkPlace;

    @JsonProperty("LabelIngresarLugarTrabajo")
    public String labelRegisterWorkPlace;

    /**
     * Null, not empty, when the key is missing, so readers must check before iterating.
     */
    @JsonProperty("OpcionesLugaresTrabajo")
    public List<ClubCheckingWorkPlace> workingPlaces;

    @JsonProperty("PermiteMostrarHorasExtra")
    public String allowShowExtraHours;

    @JsonProperty("LabelHorasExtra")
    public String labelExtraHours;
}
