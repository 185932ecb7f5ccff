package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The reply to the card list request: "50" carries the user's cards.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IACardsResponse {

    @JsonProperty("statusCode")
    public String statusCode;

    @JsonProperty("message")
    public String message;

    @JsonProperty("cards")
    public List<IACard> cards;
}
