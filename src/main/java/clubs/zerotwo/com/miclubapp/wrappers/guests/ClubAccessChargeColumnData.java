package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A column of the charges detail: its title and its values, one a line.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessChargeColumnData {

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("Valores")
    public List<ClubAccessChargeValue> values;
}
