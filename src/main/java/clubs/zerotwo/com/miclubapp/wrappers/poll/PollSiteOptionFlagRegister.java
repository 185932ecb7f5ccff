package clubs.zerotwo.com.miclubapp.wrappers.poll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The mandatory poll the site options name
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PollSiteOptionFlagRegister {
    public String idModule;
    public String idPoll;

    public PollSiteOptionFlagRegister() {
    }
}
