package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The people the member may place the order for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryFoodPersonToAssignResponse {

    @JsonProperty("Personas")
    public List<DeliveryFoodPersonToAssign> personToAssignList;
}
