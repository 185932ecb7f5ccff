package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * The OAuth token of the IA Pago service. timeReqMillis is when the access token stops being
 * used: the time it was obtained plus its lifetime.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PGAuthToken {

    @JsonProperty("access_token")
    public String acToken;

    @JsonProperty("refresh_token")
    public String refreshToken;

    @JsonProperty("expires_in")
    public long expiresIn;

    @JsonProperty("refresh_expires_in")
    public long refreshExpiresIn;

    @JsonIgnore
    private long timeReqMillis;

    public long getTimeReqMillis() {
        return timeReqMillis;
    }

    /** A token just obtained: usable for its expires_in seconds from now. */
    public void setTimeReqMillis() {
        timeReqMillis = System.currentTimeMillis() + expiresIn * 1000;
    }

    /** A token just refreshed: same rule as a new one. */
    public void setTimeRefreshReqMillis() {
        setTimeReqMillis();
    }
}
