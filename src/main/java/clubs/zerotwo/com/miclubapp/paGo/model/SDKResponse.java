package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The payment SDK's reply to a card registration: its status code, message and the card token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SDKResponse {

    @JsonProperty("statusCode")
    public String statusCode;

    @JsonProperty("message")
    public String message;

    @JsonProperty("tkn")
    public String tkn;
}
