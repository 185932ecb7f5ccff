package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A line of an invoice's pay detail (also the tip line): its title and value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingDetailItemPay {

    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("Valor")
    public String value;
}
