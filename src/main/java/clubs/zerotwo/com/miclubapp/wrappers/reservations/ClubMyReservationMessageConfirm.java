package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The three parts of the "delete for everybody" confirmation: plain text, text shown in red,
 * plain text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservationMessageConfirm {

    @JsonProperty("Texto1")
    public String normalText1;
    @JsonProperty("TextoRojo2")
    public String redText2;
    @JsonProperty("Texto3")
    public String normalText3;
}
