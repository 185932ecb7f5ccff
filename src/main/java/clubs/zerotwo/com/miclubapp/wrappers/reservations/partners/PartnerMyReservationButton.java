package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The partner-requests status shown on a reservation of "my reservations": its text and colour,
 * and whether requests are waiting for an answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnerMyReservationButton {

    @JsonProperty("Texto")
    public String text;
    @JsonProperty("Color")
    public String color;
    @JsonProperty("SolicitudesPendientes")
    public String pendingRequests;
}
