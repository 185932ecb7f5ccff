package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The units of a product in stock.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductStockResponse {

    @JsonProperty("Existencias")
    public String stock;
}
