package clubs.zerotwo.com.miclubapp.wrappers.sec;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The API token from the "gettoken" action. timeExpires is the lifetime in seconds as the server
 * sends it; ClubContext stores it as an absolute time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubToken {

    public ClubToken() {
    }

    public ClubToken(String token, String timeExpires) {
        this.token = token;
        this.timeExpires = timeExpires;
    }

    @JsonProperty("Token")
    public String token;

    @JsonProperty("Expira")
    public String timeExpires;
}
