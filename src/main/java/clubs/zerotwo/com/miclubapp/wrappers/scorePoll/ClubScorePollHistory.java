package clubs.zerotwo.com.miclubapp.wrappers.scorePoll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A score poll the member answered, with the score it got
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubScorePollHistory {
    public String id;
    public String name;
    public String date;
    public String score;

    public ClubScorePollHistory() {
    }
}
