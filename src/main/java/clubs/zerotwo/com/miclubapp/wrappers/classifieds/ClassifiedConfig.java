/*
 * Holds the classifieds module settings read from JSON, skipping keys it does not know. Every
 * value stays a raw String, including the show and hide switches. So any check of a flag such as
 * hideValueField must compare text, and must handle null when the key is absent from the response.
 * The detail labels (LabelDetalle...) are separate keys from the form labels of the same name, so
 * a change to one does not carry over to the other. The class has no behaviour of its own.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The classifieds module's configuration: the labels of its form, list and detail, and which
 * contact buttons and fields it shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedConfig {

    @JsonProperty("LabelMisClasificados")
    public String labelMyClassifieds;
    @JsonProperty("LabelCrearClasificado")
    public String labelCreateClassifieds;
    @JsonProperty("LabelBuscarClasificado")
    public String labelSearchClassified;
    @JsonProperty("LabelDetalleNombre")
    public String labelDetailName;
    @JsonProperty("LabelDetalleValor")
    public String labelDetailValue;
    @JsonProperty("LabelDetalleDescripcion")
    public String labelDetailDescription;
    @JsonProperty("LabelCategoria")
    public String labelIdCategory;
    @JsonProperty("LabelNombre")
    public String labelName;
    @JsonProperty("LabelValor")
    public String labelValue;
    @JsonProperty("LabelDescripcion")
    public String labelDescription;
    @JsonProperty("LabelFechaInicio")
    public String labelInitDate;
    @JsonProperty("LabelFechaFin")
    public String labelEndDate;
    @JsonProperty("LabelEstado")
    public String labelIDState;
    @JsonProperty("LabelTelefono")
    public String labelPhone;
    @JsonProperty("LabelEmail")
    public String labelEmail;
    @JsonProperty("LabelWhatsapp")
    public String labelWhatsapp;
    @JsonProperty("TextoBotonWhatsapp")
    public String textWhatsappButton;
    /**
     * A switch kept as text; this class does not fix which text means on, so that choice lies with
     * the code that reads it.
     */
    @JsonProperty("OcultarCampoValor")
    public String hideValueField;
    @JsonProperty("PermiteAgregarFotosExtra")
    public String allowAddExtraPhotos;
    @JsonProperty("MostrarBotonWhatsapp")
    public String allowShowWhatsappButton;
    @JsonProperty("MostrarBotonContacto")
    public String allowShowContactButton;
    @JsonProperty("MostrarBotonPreguntar")
    public String allowShowAskButton;
}
