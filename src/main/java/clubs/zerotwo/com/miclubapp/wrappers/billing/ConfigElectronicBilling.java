/*
 * Jackson maps this form setup from Spanish keys. Titles and required flags come in pairs per
 * field, and the document types are their own list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The electronic billing form of an invoice payment: its field titles, which are required and
 * the document types.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigElectronicBilling {

    @JsonProperty("TiposDocumento")
    public List<ConfigElectronicBillingDocTypes> typeDocuments;
    @JsonProperty("TituloNombre")
    public String titleName;
    @JsonProperty("TituloTipoDocumento")
    public String titleTypeDocument;
    @JsonProperty("TituloNumeroDocumento")
    public String titleNumberDocument;
    @JsonProperty("TituloCorreo")
    public String titleEmail;
    /**
     * The required flags for email, phone and address are raw strings that callers read; this
     * class does not check them.
     */
    @JsonProperty("CorreoObligatorio")
    public String emailRequired;
    @JsonProperty("TituloTelefono")
    public String titlePhone;
    @JsonProperty("TelefonoObligatorio")
    public String phoneRequired;
    @JsonProperty("TituloDireccion")
    public String titleAddress;
    @JsonProperty("DireccionObligatoria")
    public String addressRequired;
}
