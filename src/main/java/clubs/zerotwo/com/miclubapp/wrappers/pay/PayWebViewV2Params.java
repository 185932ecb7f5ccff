/*
 * Maps the ParametrosWebViewV2 object, whose only field is the page Url.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PayWebViewV2Params {

    @JsonProperty("Url")
    public String url;

}
