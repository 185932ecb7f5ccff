package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Envelope item of the elements available at an hour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResElementResponse {

    @JsonProperty("Elementos")
    public List<ClubResElement> response;
}
