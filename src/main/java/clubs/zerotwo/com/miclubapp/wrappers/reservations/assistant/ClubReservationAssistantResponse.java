package clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Envelope item of the assistants available at an hour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationAssistantResponse {

    @JsonProperty("Auxiliares")
    public List<ClubReservationAssistant> response;
}
