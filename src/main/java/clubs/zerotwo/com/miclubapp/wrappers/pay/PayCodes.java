package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The redemption codes available to the member.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayCodes {

    @JsonProperty("Codigos")
    public List<PayCode> codes;
}
