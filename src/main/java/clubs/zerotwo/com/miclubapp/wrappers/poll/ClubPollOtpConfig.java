/*
 * Holds the one-time-code step before a poll: whether to ask for a code, the screen's title and
 * intro, and the masked contact data to show.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The one-time code check before a poll
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPollOtpConfig {
    public String requestOtp;
    public String title;
    public String intro;
    public String maskedData;

    public ClubPollOtpConfig() {
    }
}
