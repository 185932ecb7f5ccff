package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are skipped, so only llave and valor are read into this pair.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LaborValueField {

    /*Response for index's values of LaborField*/

    /**
     * Responde con el valor de la key de la respuesta del Json del servicio.
     */
    @JsonProperty("llave")
    public String key;
    /**
     * Responde con el valor de la llave de la respuesta del Json del servicio.
     */
    @JsonProperty("valor")
    public String value;
}
