/*
 * Jackson fills the module's texts and options from the keys in the @JsonProperty annotations and
 * skips any other key. Every value, options included, stays the server's raw text.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Texts and options of a time-table module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableConfig {

    @JsonProperty("LabelEncabezadoHijos")
    public String labelHeaderChild;
    @JsonProperty("LabelEncabezadoServicios")
    public String labelHeaderServices;
    @JsonProperty("LabelEncabezadoHorario")
    public String labelHeaderSchedule;
    @JsonProperty("LabelEncabezadoResumen")
    public String labelHeaderSummary;
    @JsonProperty("LabelBotonReservar")
    public String labelButtonReserve;
    @JsonProperty("LabelBotonMisReservas")
    public String labelButtonMyReserves;
    @JsonProperty("LabelBotonEliminarReserva")
    public String labelButtonDeleteReserve;
    /**
     * A flag kept as text, not a boolean; nothing here reads it as yes or no.
     */
    @JsonProperty("PermiteInvitados")
    public String allowAddGuests;
    @JsonProperty("IntroduccionInvitados")
    public String introductionGuests;
    @JsonProperty("LabelBotonInvitados")
    public String labelButtonGuests;
    /**
     * Also text; nothing here turns it into a number, so a caller needing a count must convert it.
     */
    @JsonProperty("MaximoInvitados")
    public String maxGuests;
    @JsonProperty("MensajeCupoCompleto")
    public String messageCapacityCompleted;
}
