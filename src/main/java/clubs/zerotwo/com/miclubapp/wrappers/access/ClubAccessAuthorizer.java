/*
 * Holds one authorizing member's id and name, read from JSON by Jackson; any other keys in the
 * object are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessAuthorizer {
    @JsonProperty("IDSocioAutorizador")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
