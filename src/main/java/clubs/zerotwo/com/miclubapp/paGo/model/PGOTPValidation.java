/*
 * Holds the user and one-time code for the code login; the fields are named "user" and "otp" in
 * JSON.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a one-time code login.
 */
public class PGOTPValidation {

    @JsonProperty("user")
    public String user;

    @JsonProperty("otp")
    public String otp;

    public PGOTPValidation(String user, String otp) {
        this.user = user;
        this.otp = otp;
    }
}
