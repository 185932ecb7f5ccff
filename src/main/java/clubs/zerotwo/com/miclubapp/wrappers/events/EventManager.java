/*
 * Keeps the event configuration in one shared instance that getInstance creates on its first call;
 * config stays null until a caller assigns it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Holds the events config the event screens read
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventManager {
    public EventConfig config;

    public EventManager() {
    }

    private static EventManager instance;

    public static EventManager getInstance() {
        if (instance == null) instance = new EventManager();
        return instance;
    }
}
