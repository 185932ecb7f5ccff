package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reply of the IA Pago service: its status code (the service's numbered outcomes) and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IAGeneralResponse {

    @JsonProperty("statusCode")
    public String statusCode;

    @JsonProperty("message")
    public String message;
}
