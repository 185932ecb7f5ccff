/*
 * Carries a session token from JSON along with the user id, the user type and two expiry values
 * kept as unparsed strings. The one-argument constructor sets only the token and leaves the rest
 * null.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionToken {

    public SessionToken() {
    }

    public SessionToken(String token) {
        this.token = token;
    }

    @JsonProperty("Token")
    public String token;

    //Id numerico del socio;
    @JsonProperty("IDUsuario")
    public String idMember;


    @JsonProperty("Expira")
    public String timeExpires;

    @JsonProperty("ExpiraGoogle")
    public String timeGoogleExpires;

    @JsonProperty("TipoUsuario")
    public String appType;
}
