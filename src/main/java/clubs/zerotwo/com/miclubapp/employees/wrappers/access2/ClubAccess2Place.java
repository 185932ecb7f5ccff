package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A place inside the club a guest may enter and leave, with the last entry or exit registered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Place {

    @JsonProperty("IDLugar")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("UltimoRegistro")
    public ClubLogGuest lastRegister;

    /** Set once a register was made here on this screen, so its state is painted. */
    @JsonIgnore
    public boolean checkStatePaint;
}
