/*
 * Holds site key and domain values read from JSON under "siteKey" and "domain"; other JSON keys
 * are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.sec;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InfoCaptcha {

    @JsonProperty("siteKey")
    public String sitekey;

    @JsonProperty("domain")
    public String domain;

    public InfoCaptcha() {

    }
}
