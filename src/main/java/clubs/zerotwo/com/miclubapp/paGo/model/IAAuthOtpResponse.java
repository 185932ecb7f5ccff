package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The reply to a one-time code login: on success ("42") it carries the session token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IAAuthOtpResponse {

    @JsonProperty("statusCode")
    public String statusCode;

    @JsonProperty("message")
    public String message;

    @JsonProperty("token")
    public String token;
}
