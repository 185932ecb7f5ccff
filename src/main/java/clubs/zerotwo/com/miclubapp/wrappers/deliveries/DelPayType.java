package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A way of paying the order on delivery (cash, card ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelPayType {

    @JsonProperty("FormaPago")
    public String payType;
}
