/*
 * Jackson builds a mode through the no-argument constructor and fills both fields from JSON; code
 * can also create one that holds only a name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.modes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A mode (modality) of an element, e.g. a lesson type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationMode {

    @JsonProperty("IDTipoModalidad")
    public String id;
    @JsonProperty("Nombre")
    public String name;

    /**
     * Jackson needs this constructor to create the object before it sets the fields.
     */
    public ClubReservationMode() {
    }

    /**
     * Leaves id null, so a mode built here carries only its name.
     */
    public ClubReservationMode(String name) {
        this.name = name;
    }
}
