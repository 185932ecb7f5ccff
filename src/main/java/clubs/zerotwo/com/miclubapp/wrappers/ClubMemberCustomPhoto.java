/*
 * Maps a JSON object whose Ruta key holds a photo URL, ignoring any other keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMemberCustomPhoto {
    @JsonProperty("Ruta")
    public String photoUrl;
}
