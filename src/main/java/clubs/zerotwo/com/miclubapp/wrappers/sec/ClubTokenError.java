package clubs.zerotwo.com.miclubapp.wrappers.sec;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The data of a refused (401) answer: code 200 for an expired session token, 100 for an expired
 * API token. message is copied from the envelope by the caller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubTokenError {

    @JsonProperty("code")
    public int code;

    @JsonProperty("message")
    public String message;
}
