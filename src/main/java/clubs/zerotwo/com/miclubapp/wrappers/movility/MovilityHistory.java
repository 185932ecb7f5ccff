/*
 * One past poll answer as the server returns it; date and answers stay plain strings and are not
 * parsed here.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A mobility poll the member answered
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MovilityHistory {
    public String id;
    public String name;
    public String date;
    public String answers;

    public MovilityHistory() {
    }
}
