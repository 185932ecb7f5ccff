/*
 * Holds the frequent-questions display settings from the server. Three flags become booleans by
 * passing their raw strings to Utils.checkShowServiceField, while the two like strings are exposed
 * as read.
 */
package clubs.zerotwo.com.miclubapp.wrappers.faqs;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Display options of the frequent questions module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFaqConfig {
    public String likeThumbailQuestion;
    public String unlikeThumbailQuestion;
    public String hideLike;
    public String allowCreateQuestion;
    public String allowShowDate;

    public ClubFaqConfig() {
    }

    /**
     * The result comes straight from Utils.checkShowServiceField(hideLike), so the server's
     * hideLike value decides whether the like buttons are hidden.
     */
    public boolean hideLikeButtons() {
        return Utils.checkShowServiceField(hideLike);
    }

    public boolean isAllowShowCreateQuestion() {
        return Utils.checkShowServiceField(allowCreateQuestion);
    }

    public boolean isAllowShowDateQuestion() {
        return Utils.checkShowServiceField(allowShowDate);
    }
}
