/*
 * Both values are strings exactly as the server sends them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A suggested tip percentage: its number and label.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingDetailPercentPay {

    @JsonProperty("Porcentaje")
    public String percentNumber;
    @JsonProperty("Texto")
    public String percentText;
}
