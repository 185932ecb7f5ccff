package clubs.zerotwo.com.miclubapp.wrappers.reservations.fields;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The form fields of a service for the chosen turn type, mode and element.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationFieldFromDynamic {

    @JsonProperty("Campos")
    public List<ClubResField> fields;
}
