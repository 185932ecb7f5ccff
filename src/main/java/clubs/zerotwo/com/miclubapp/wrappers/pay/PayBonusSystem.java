package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The bonus system of a payment: whether the bonuses cover the whole value, the text shown on its screen and the parameters of the payment made with them.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayBonusSystem {

    @JsonProperty("CompletaValorTotal")
    public String isCompleteTotalValue;

    @JsonProperty("TextoBonos")
    public String text;

    @JsonProperty("ParametrosPago")
    public PayResponse paramsPay;
}
