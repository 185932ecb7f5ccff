/*
 * Carries the guest-registration settings that Jackson maps from JSON: the ad block, the form
 * fields, and texts and switches for searching guests and previous guests, for the last-name and
 * identification-number inputs, and for bulk loading with a sample format. Every switch is kept as
 * the raw string the server sends, so callers decide how to read it. Unknown keys are dropped
 * rather than failing the parse.
 */
package clubs.zerotwo.com.miclubapp.wrappers.guests;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigGuestV1 {

    @JsonProperty("PublicidadInfo")
    public ClubAdResponse ads;

    @JsonProperty("PermiteBuscarInvitados")
    public String allowSearchGuest;

    @JsonProperty("PermiteBuscarInvitadosAnteriores")
    public String allowSearchPreviousGuest;

    /**
     * Null when the key is absent, because Jackson leaves unset fields at their Java defaults.
     */
    @JsonProperty("CamposFormulario")
    public List<ClubField> fields;

    @JsonProperty("OcultarBotonInvitadosAnteriores")
    public String hidePreviousGuestsButton;

    @JsonProperty("IntroBuscarInvitados")
    public String introSearchGuest;

    @JsonProperty("IntroBuscarInvitadosAnteriores")
    public String introSearchPreviousGuest;

    @JsonProperty("LabelBotonBuscarInvitados")
    public String labelButtonSearchGuest;

    @JsonProperty("LabelNombreInvitado")
    public String labelGuestName;

    @JsonProperty("LabelApellidoInvitado")
    public String labelLastNameGuest;

    @JsonProperty("LabelNumeroIdentificacion")
    public String labelIdentificationNumberGuest;
    @JsonProperty("OcultarNumeroIdentificacion")
    public String hideIdentificationNumber;

    @JsonProperty("LabelBotonInvitadosAnteriores")
    public String labelPreviousGuests;

    @JsonProperty("MostrarCampoApellido")
    public String showLastNameField;

    @JsonProperty("ObligatorioCampoApellido")
    public String mandatoryLastNameField;

    /**
     * Shares the PermiteCargarExcel family of keys with the button text, sample-format label and
     * sample URL below.
     */
    @JsonProperty("PermiteCargarExcel")
    public String allowLoadMultipleGuests;
    @JsonProperty("TextoBotonCargarExcel")
    public String labelLoadMultipleGuests;
    @JsonProperty("LabelBotonEjemploFormato")
    public String labelLoadMultipleGuestsSample;
    @JsonProperty("UrlEjemploFormato")
    public String urlLoadMultipleSampleGuest;

}
