/*
 * Wraps one event photo in a single string, filled by Jackson from a key named photo.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A photo of an event
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPhotoEvent {
    public String photo;

    public ClubPhotoEvent() {
    }
}
