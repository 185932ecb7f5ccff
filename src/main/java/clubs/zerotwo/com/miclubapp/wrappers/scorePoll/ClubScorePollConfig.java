/*
 * No field carries @JsonProperty, so Jackson fills each one by its own name and skips unknown
 * keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.scorePoll;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Options of the score polls module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubScorePollConfig {
    public String title;
    public String labelResult;
    public String allowShowHistory;
    public String labelShowHistory;

    public ClubScorePollConfig() {
    }

    public boolean isAllowShowHistory() {
        // The rule for which text counts as allowed is in Utils.checkShowServiceField, not here.
        return Utils.checkShowServiceField(allowShowHistory);
    }
}
