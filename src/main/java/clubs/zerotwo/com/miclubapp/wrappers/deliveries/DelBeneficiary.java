package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Someone of the member's family an order (or a product of it) can be for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelBeneficiary {

    @JsonProperty("IDBeneficiario")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Tipo")
    public String type;
}
