package clubs.zerotwo.com.miclubapp.wrappers.reservations.myrecords;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The member's reservation history as an HTML page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyResRecord {

    @JsonProperty("Historial")
    public String htmlRecord;
}
