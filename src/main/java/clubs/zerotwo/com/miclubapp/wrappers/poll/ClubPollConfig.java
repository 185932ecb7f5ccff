/*
 * Holds the polls module options parsed from JSON: its banners, whether the answered-polls history
 * may be shown and its label, and a verification-code flag.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Options of the polls module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPollConfig {
    public ClubAdResponse ads;
    public String allowShowHistory;
    public String labelShowHistory;
    public String requestVerificationCode;

    public ClubPollConfig() {
    }

    /**
     * The raw string flag is turned into a boolean by Utils.checkShowServiceField.
     */
    public boolean isAllowShowHistory() {
        return Utils.checkShowServiceField(allowShowHistory);
    }
}
