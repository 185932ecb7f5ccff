package clubs.zerotwo.com.miclubapp.wrappers.poll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A voting the member took part in
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VotingHistory {
    public String id;
    public String name;
    public String date;

    public VotingHistory() {
    }
}
