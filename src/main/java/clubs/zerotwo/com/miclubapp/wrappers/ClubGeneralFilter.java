/*
 * Jackson fills id from "ID" and name from "Nombre", skipping every other field of the option.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One option of a server-side filter list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGeneralFilter {

    @JsonProperty("ID")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
