package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A card registered with IA Pago. accountType 0 is a credit card (paid in dues).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IACard {

    @JsonProperty("cardToken")
    public String cardToken;

    @JsonProperty("alias")
    public String alias;

    @JsonProperty("franchise")
    public String franchise;

    @JsonProperty("lastFour")
    public String lastFour;

    @JsonProperty("accountType")
    public int accountType;
}
