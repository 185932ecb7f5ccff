/*
 * Each form field gets a Label, Ocultar and Obligatorio triple mapped from Spanish JSON keys, all
 * kept as Strings for the screen to interpret. Person type and document type also carry option
 * lists of PayElectronicBillingOption. Unknown keys are dropped on deserialization, so a new
 * server field stays unseen until it is added here.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The electronic invoice form of the pay flow: for each field its label and whether it is hidden
 * or required, the person and document types, and the texts to load or keep the data of earlier
 * invoices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayElectronicBillingConfig {

    /**
     * Person type group: label, hide flag, required flag, and the option list the selector is
     * built from; if OpcionesTipoPersona is absent, personTypeOptions stays null rather than
     * empty.
     */
    @JsonProperty("LabelTipoPersona")
    public String personTypeLabel;
    @JsonProperty("OcultarTipoPersona")
    public String hidePersonType;
    @JsonProperty("ObligatorioTipoPersona")
    public String personTypeRequired;
    @JsonProperty("OpcionesTipoPersona")
    public List<PayElectronicBillingOption> personTypeOptions;

    /**
     * Document type uses the same four-part pattern as person type, and the chosen option's id
     * fills idDocumentType in PayElectronicBillingForm.
     */
    @JsonProperty("LabelTipoDocumento")
    public String documentTypeLabel;
    @JsonProperty("OcultarTipoDocumento")
    public String hideDocumentType;
    @JsonProperty("ObligatorioTipoDocumento")
    public String documentTypeRequired;
    @JsonProperty("OpcionesTipoDocumento")
    public List<PayElectronicBillingOption> documentTypeOptions;

    /**
     * From here on, each field is a triple with no option list, matching the free-text String
     * values held in PayElectronicBillingForm.
     */
    @JsonProperty("LabelNumeroDocumento")
    public String documentNumberLabel;
    @JsonProperty("OcultarNumeroDocumento")
    public String hideDocumentNumber;
    @JsonProperty("ObligatorioNumeroDocumento")
    public String documentNumberRequired;

    @JsonProperty("LabelNombre")
    public String nameLabel;
    @JsonProperty("OcultarNombre")
    public String hideName;
    @JsonProperty("ObligatorioNombre")
    public String nameRequired;

    @JsonProperty("LabelTelefono")
    public String phoneLabel;
    @JsonProperty("OcultarTelefono")
    public String hidePhone;
    @JsonProperty("ObligatorioTelefono")
    public String phoneRequired;

    @JsonProperty("LabelDireccion")
    public String addressLabel;
    @JsonProperty("OcultarDireccion")
    public String hideAddress;
    @JsonProperty("ObligatorioDireccion")
    public String addressRequired;

    @JsonProperty("LabelCorreo")
    public String emailLabel;
    @JsonProperty("OcultarCorreo")
    public String hideEmail;
    @JsonProperty("ObligatorioCorreo")
    public String emailRequired;

    @JsonProperty("LabelObservaciones")
    public String observationsLabel;
    @JsonProperty("OcultarObservaciones")
    public String hideObservations;
    @JsonProperty("ObligatorioObservaciones")
    public String observationsRequired;

    /**
     * Settings for reusing invoice data across payments; saveInvoiceDataLabel pairs with the
     * isCheckSaveData choice kept in PayElectronicBillingForm.
     */
    @JsonProperty("PermiteGuardarCargarDatosFactura")
    public String allowSaveLoadInvoiceData;
    @JsonProperty("LabelBotonCargarDatosFactura")
    public String labelLoadInvoiceDataButton;
    @JsonProperty("EncabezadoCargarDatosFactura")
    public String loadInvoiceDataHeader;
    @JsonProperty("LabelGuardarDatosFactura")
    public String saveInvoiceDataLabel;
}
