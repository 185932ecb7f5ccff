/*
 * Holds the access module's configuration as read from JSON: search filter types, object types,
 * label and button texts, flags kept as raw strings, and two question lists, general conditional
 * questions and per-guest fields. cleanFields resets the answers in both lists, and
 * Access2ModuleContext.init calls it when a session starts. getValuesForm turns the guest fields
 * into a bracketed, comma-separated list.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Configuration {

    /**
     * Filter choices for the document search; Access2ModuleContext stores the one selected as its
     * filterType.
     */
    @JsonProperty("TipoBusquedaDocumento")
    public List<ClubAccess2FilterType> typeFilterSearch;

    @JsonProperty("TipoObjetos")
    public List<ClubAccess2TypeObjects>typeObjects;

    @JsonProperty("LabelSociosAuthorizadores")
    public String labelPartnerAuthorizer;

    @JsonProperty("LabelCampo1RegistroObjeto")
    public String labelField1Object;

    @JsonProperty("LabelCampo2RegistroObjeto")
    public String labelField2Object;

    @JsonProperty("LabelRegistroObjeto")
    public String labelObjectRegister;

    @JsonProperty("PermiteRegistroObjetos")
    public String allowRegisterObjects;

    @JsonProperty("LabelCampoTipoBusqueda")
    public String labelSearchType;

    @JsonProperty("FiltrarBusquedaDocumento")
    public String showFilterType;

    @JsonProperty("OcultarBusquedaDocumento")
    public String hideDocumentSearch;

    @JsonProperty("LabelBuscador")
    public String hintRegister;

    @JsonProperty("IntroduccionBuscador")
    public String labelRegisterIntro;

    @JsonProperty("LabelBotonBusquedaNombre")
    public String labelNameSearchButton;

    @JsonProperty("MostrarBotonBusquedaNombre")
    public String showNameSearchButton;

    /**
     * Conditional questions; cleanFields clears each one through its own cleanValues.
     */
    @JsonProperty("PreguntasGenerales")
    public List<ClubConditionalField> generalFields;

    /**
     * Per-guest questions; their valueSelected holds the answers that cleanFields blanks and
     * getValuesForm serialises.
     */
    @JsonProperty("PreguntasInvitado")
    public List<ClubField> guestFields;

    @JsonProperty("TipoBoton")
    public String buttonType;

    @JsonProperty("PermiteRegistrarSinEstado")
    public String allowRegisterWithoutState;

    @JsonProperty("PermiteInvitacionPortero")
    public String allowGuestInvitation;

    @JsonProperty("MostrarTipoIngreso")
    public String allowVehicleType;

    @JsonProperty("ObligatorioTipoIngreso")
    public String mandatoryVehicleType;

    @JsonProperty("PermiteFiltroEvento")
    public String allowFilterByEvent;

    @JsonProperty("LabelBotonFiltroEvento")
    public String labelFilterByEvent;

    @JsonProperty("PermiteVolverAlBuscador")
    public String allowReturnToSearch;

    @JsonProperty("PermiteVolverACamara")
    public String allowReturnToCamera;

    @JsonProperty("DesactivarVerificacionAutomaticaQR")
    public String disableAutomaticVerification;

    @JsonProperty("PermiteIngresarTodos")
    public String allowEnterAll;

    @JsonProperty("PermiteSalirTodos")
    public String allowExitAll;

    @JsonProperty("LabelBotonIngresarTodos")
    public String labelEnterAllBtn;

    @JsonProperty("LabelBotonSalirTodos")
    public String labelExitAllBtn;

    @JsonProperty("PintarEstadoSalidaEntrada")
    public String allowPaintStateEntry;

    /**
     * Sets every guest field answer to an empty string and asks each general field to clear its
     * values; a null list is skipped. The method always returns false, so its result carries no
     * information.
     */
    public boolean cleanFields() {
        if (guestFields != null) {
            for (ClubField field : guestFields) {
                field.valueSelected = "";
            }
        }
        if (generalFields != null) {
            for (ClubConditionalField field : generalFields) {
                field.cleanValues();
            }
        }
        return false;
    }


    /**
     * Joins each guest field's getVaccineForm output with commas inside square brackets; for
     * example, three fields give "[a,b,c]". A null list or an empty one gives "[]".
     */
    public String getValuesForm() {
        if (guestFields == null) {

            return ("[]");

        }
        String values = "[";
        for (ClubField campo : guestFields) {
            if (!values.equals("[")) {
                values += ",";
            }
            values += campo.getVaccineForm();
        }
        values += "]";
        return values;

    }

}
