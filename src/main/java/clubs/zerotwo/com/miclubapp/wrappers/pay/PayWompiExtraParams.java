package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An extra key/value parameter sent with each Wompi request to the club server.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayWompiExtraParams {

    @JsonProperty("llave")
    public String key;

    @JsonProperty("valor")
    public String value;
}
