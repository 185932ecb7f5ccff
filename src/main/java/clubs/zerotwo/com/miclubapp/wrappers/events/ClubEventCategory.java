/*
 * Holds an event category's id and name; Jackson fills both fields by name and skips unknown keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of events
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubEventCategory {
    public String id;
    public String name;

    public ClubEventCategory() {
    }
}
