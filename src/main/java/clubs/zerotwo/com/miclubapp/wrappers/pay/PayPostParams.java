package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One key/value pair that the pay flow posts to the payment page or the server.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayPostParams {

    @JsonProperty("llave")
    public String key;

    @JsonProperty("valor")
    public String value;
}
