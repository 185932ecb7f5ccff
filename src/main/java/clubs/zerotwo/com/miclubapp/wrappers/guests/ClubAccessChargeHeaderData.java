/*
 * Maps the charges header from JSON: its title and the ClubAccessChargeInfo lines under it,
 * ignoring unknown keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessChargeHeaderData {

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("Informacion")
    public List<ClubAccessChargeInfo> information;
}
