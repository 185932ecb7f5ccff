/*
 * Holds the voting module options from JSON: banners, history and results visibility with their
 * labels, a results URL, a refresh label and a verification-code flag.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Options of the voting module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVotingConfig {
    public ClubAdResponse ads;
    public String allowShowHistory;
    public String labelShowHistory;
    public String allowShowResults;
    public String labelResults;
    public String urlResults;
    public String labelRefresh;
    public String requestVerificationCode;

    public ClubVotingConfig() {
    }

    /**
     * Both flags are read through Utils.checkShowServiceField, so they keep the same
     * string-to-boolean rule as other modules.
     */
    public boolean isAllowShowHistory() {
        return Utils.checkShowServiceField(allowShowHistory);
    }

    public boolean isAllowShowResults() {
        return Utils.checkShowServiceField(allowShowResults);
    }
}
