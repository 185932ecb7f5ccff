package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A redemption code the member can pay with.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayCode {

    @JsonProperty("Codigo")
    public String code;

    @JsonProperty("Nombre")
    public String name;
}
