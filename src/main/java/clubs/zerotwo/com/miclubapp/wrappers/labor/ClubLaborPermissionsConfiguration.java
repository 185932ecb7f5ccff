/*
 * Holds one permissions form setup from JSON. It has hide flags for the start and end date-time,
 * remuneration, file, comments and working days, plus payment-type options, a mandatory-file flag
 * and dynamic fields. All flags stay as raw strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborPermissionsConfiguration {

    @JsonProperty(value = "OcultarFechaHoraInicio")
    public String hideStartDateAndTime;

    @JsonProperty(value = "OcultarFechaHoraFin")
    public String hideEndDateAndTime;

    @JsonProperty(value = "OcultarRemuneracion")
    public String hideRemuneration;

    /**
     * Several keys here match keys in ClubLaborConfiguration, among them
     * BotonOpcionesRemuneracion, OcultarDiasHabilesPermisos and OpcionesRemuneracion, so the same
     * JSON names fill either class.
     */
    @JsonProperty(value = "BotonOpcionesRemuneracion")
    public String labelButtonPaymentTypes;

    @JsonProperty(value = "OcultarArchivo")
    public String hideFile;

    @JsonProperty(value = "LabelOpcionesRemuneracion")
    public String labelPaymentTypes;

    @JsonProperty(value = "OcultarComentarios")
    public String hideComments;

    @JsonProperty(value = "OcultarDiasHabilesPermisos")
    public String hideWorkDays;

    @JsonProperty(value = "PermiteCalcularDiasHabilesPermisos")
    public String allowCalculateWorkDaysPermission;

    @JsonProperty(value = "ObligatorioFotoArchivo")
    public String mandatoryFile;

    /**
     * Dynamic form fields, deserialized as LaborField entries in JSON order.
     */
    @JsonProperty(value = "CamposDinamicos")
    public List<LaborField> fields;

    @JsonProperty(value = "ObligatorioOpcionesRemuneracion")
    public String mandatoryPaymentTypes;

    @JsonProperty(value = "OpcionesRemuneracion")
    public List<ClubLaborPaymentType> paymentTypes;
}
