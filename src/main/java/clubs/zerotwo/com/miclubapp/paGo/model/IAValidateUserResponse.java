package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The reply to a user validation: the status code tells whether a one-time code was sent to the
 * user's email.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IAValidateUserResponse {

    @JsonProperty("statusCode")
    public String statusCode;

    @JsonProperty("message")
    public String message;
}
