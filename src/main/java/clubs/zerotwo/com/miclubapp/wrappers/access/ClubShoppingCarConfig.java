package clubs.zerotwo.com.miclubapp.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Shopping cart settings of the guest module: whether guests go to a cart before paying, and how
 * their values are shown. The flags are "S"/"N".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubShoppingCarConfig {

    @JsonProperty("PermiteCarroCompras")
    public String allowShoppingCar;

    @JsonProperty("SimboloMoneda")
    public String currencySymbol;

    @JsonProperty("MostrarDecimal")
    public String showDecimal;
}
