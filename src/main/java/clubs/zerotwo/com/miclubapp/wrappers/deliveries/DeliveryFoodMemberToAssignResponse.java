/*
 * Wraps a JSON reply whose Socios array Jackson maps to a list of DeliveryFoodMemberToAssign.
 * Other keys are ignored, and a missing Socios key leaves the list null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryFoodMemberToAssignResponse {

    @JsonProperty("Socios")
    public List<DeliveryFoodMemberToAssign> memberToAssignList;

}
