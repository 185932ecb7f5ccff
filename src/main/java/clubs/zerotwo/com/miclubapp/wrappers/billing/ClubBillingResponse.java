package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The member's invoices grouped in categories, with the total owed and its label.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingResponse {

    @JsonProperty("Categorias")
    public List<ClubBillingCategory> categories;
    @JsonProperty("LabelTotal")
    public String totalLabel;
    @JsonProperty("ValorTotal")
    public String totalValue;
}
