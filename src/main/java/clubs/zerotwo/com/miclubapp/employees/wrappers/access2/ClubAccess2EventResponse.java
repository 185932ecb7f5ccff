/*
 * Event id and name read from JSON; Access2ModuleContext keeps one of these as the selected event.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2EventResponse {

    @JsonProperty("IDEvento")
    public String id;

    @JsonProperty("NombreEvento")
    public String name;
}
