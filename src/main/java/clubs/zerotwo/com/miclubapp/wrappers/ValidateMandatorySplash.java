/*
 * Maps the single SolicitarSplashObligatorio flag, kept as raw text, from a JSON response whose
 * other keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateMandatorySplash {

    @JsonProperty("SolicitarSplashObligatorio")
    public String isMandatorySplash;

}
