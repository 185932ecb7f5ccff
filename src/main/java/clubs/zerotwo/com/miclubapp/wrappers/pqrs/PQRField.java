/*
 * One configurable PQR form field, read from JSON. toVisualKTField turns it into a KTField for
 * display and passes valuesStr instead of values when the field is terms and conditions.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PQRField {

    @JsonProperty("IDCampo")
    public String id;

    @JsonProperty("EtiquetaCampo")
    public String name;

    @JsonProperty("Obligatorio")
    public String required;

    @JsonProperty("TipoCampo")
    public String type;

    @JsonProperty("Valores")
    public String values;

    @JsonProperty("ValoresTexto")
    public String valuesStr;

    @JsonProperty("Orden")
    public String order;

    @JsonProperty("ParametroEnvioPost")
    public String paramSendPost;

    /**
     * type must be non-null; it is compared, ignoring case, with
     * ClubFieldType.TERMS_CONDITIONS.toString(). The required flag goes through
     * Utils.checkShowServiceField before it reaches KTField.
     */
    public KTField toVisualKTField(){
        if(type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())){
            return new KTField(id, name, type, Utils.checkShowServiceField(required), valuesStr, order, paramSendPost);
        }
        return new KTField(id, name, type, Utils.checkShowServiceField(required), values, order, paramSendPost);
    }
    
}
