package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a microdebit validation: the amount the user read on the card statement.
 */
public class PGMicrodebitValidation {

    @JsonProperty("value")
    public String value;

    @JsonProperty("user")
    public String user;

    public PGMicrodebitValidation(String value, String user) {
        this.value = value;
        this.user = user;
    }
}
