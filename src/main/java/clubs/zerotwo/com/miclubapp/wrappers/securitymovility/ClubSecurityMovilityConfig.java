/*
 * Module labels and options are read by field name through the no-argument constructor, and
 * unknown keys are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.securitymovility;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Labels and options of the road safety module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSecurityMovilityConfig {
    public String title;
    public String labelCars;
    public String labelSend;
    public String allowShowHistory;
    public String labelShowHistory;

    public ClubSecurityMovilityConfig() {
    }

    public boolean isAllowShowHistory() {
        // The same Utils.checkShowServiceField test as the score-poll config, so both modules read
        // their history flag alike.
        return Utils.checkShowServiceField(allowShowHistory);
    }
}
