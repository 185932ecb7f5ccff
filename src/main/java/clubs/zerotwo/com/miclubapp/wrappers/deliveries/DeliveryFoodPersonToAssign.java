package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Someone an order can be placed for: its id, name and user type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryFoodPersonToAssign {

    @JsonProperty("IDUsuario")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("TipoUsuario")
    public String type;
}
