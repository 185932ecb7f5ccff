package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A dynamic form answer of an external guest as stored in a reservation: the field id and the
 * value given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubEditFieldDinamicExternalGuest {

    @JsonProperty("IDCampo")
    public String id;

    @JsonProperty("Valor")
    public String value;
}
