package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The partner requests received on one of the member's reservations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersMyReservationRequest {

    @JsonProperty("Solicitudes")
    public List<PartnersMyReservationData> requests;
}
