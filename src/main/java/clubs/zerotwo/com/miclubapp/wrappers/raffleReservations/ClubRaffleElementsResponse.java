/*
 * Wraps the list of raffle elements the server returns for a date, under the "Elementos" key.
 */
package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The elements of a raffle date.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleElementsResponse {

    /**
     * The list stays null when the key is missing.
     */
    @JsonProperty("Elementos")
    public List<ClubRaffleElement> elements;
}
