/*
 * Holds one entry of the member's answered-polls history: id, name and date as strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A poll the member answered
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PollHistory {
    public String id;
    public String name;
    public String date;

    public PollHistory() {
    }
}
