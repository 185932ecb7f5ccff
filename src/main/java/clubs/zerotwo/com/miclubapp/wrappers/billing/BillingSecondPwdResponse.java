/*
 * Holds the reply to a second-password request, with Jackson filling state from the "Estado" key
 * and ignoring other keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingSecondPwdResponse {

    @JsonProperty("Estado")
    public String state;

}
