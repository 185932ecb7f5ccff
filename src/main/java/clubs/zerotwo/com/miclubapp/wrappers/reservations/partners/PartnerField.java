/*
 * Jackson fills a partner characteristic's strings from JSON, and toVisualKTField passes them to
 * the form layer as a KTField.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A characteristic the member may ask of the partners he is looking for (level, age …).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnerField {

    @JsonProperty("IDCampo")
    public String id;
    @JsonProperty("EtiquetaCampo")
    public String name;
    @JsonProperty("TipoCampo")
    public String type;
    @JsonProperty("Obligatorio")
    public String required;
    @JsonProperty("Valores")
    public String values;
    @JsonProperty("Orden")
    public String order;
    @JsonProperty("ParametroEnvioPost")
    public String paramSendPost;

    public KTField toVisualKTField() {
        // The arguments follow the KTField constructor's order, and the required flag goes through
        // Utils.checkShowServiceField instead of being passed as the raw string.
        return new KTField(id, name, type, Utils.checkShowServiceField(required), values, order, paramSendPost);
    }
}
