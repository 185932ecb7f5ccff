package clubs.zerotwo.com.miclubapp.wrappers.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One answer of the member's event registration
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyEventField {
    public String field;
    public String value;

    public ClubMyEventField() {
    }
}
