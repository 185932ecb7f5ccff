package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A type of object the guard can register for a guest.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2TypeObjects {

    @JsonProperty("IDTipo")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
