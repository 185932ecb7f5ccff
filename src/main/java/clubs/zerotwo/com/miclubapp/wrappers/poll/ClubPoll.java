package clubs.zerotwo.com.miclubapp.wrappers.poll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The poll the home screen asks the member to answer
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPoll {
    public String id;
    public String idModule;
    public String pollImage;

    public ClubPoll() {
    }
}
