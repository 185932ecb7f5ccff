package clubs.zerotwo.com.miclubapp.wrappers.poll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Whether a mandatory poll must be filled before others
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PollMandatoryValidation {
    public String mustFillMandatoryPoll;
    public String labelFillMandatoryPoll;

    public PollMandatoryValidation() {
    }
}
