package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An external guest the member invited before, offered again when adding guests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResGuestPrev {

    @JsonProperty("IDInvitado")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Cedula")
    public String cc;
    @JsonProperty("Correo")
    public String email;
    @JsonProperty("FechaNacimiento")
    public String birthDate;
    @JsonProperty("Favorito")
    public String favorite;

    @JsonIgnore
    public boolean isSelected;

    /**
     * The guest as an external guest of the reservation. It keeps this guest's id as its member
     * id so that it can be found (and removed) in the reservation's list again.
     */
    public ClubReservationMember ToReservationAdd() {
        ClubReservationMember member = new ClubReservationMember(name, cc, email, birthDate);
        member.idMember = id;
        return member;
    }
}
