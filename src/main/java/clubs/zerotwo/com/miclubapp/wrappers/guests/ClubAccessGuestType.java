package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A type of invitation a member may pick for a guest or contractor (when changing types is
 * allowed).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessGuestType {

    @JsonProperty("IDTipoInvitacion")
    public String idType;

    @JsonProperty("Nombre")
    public String nameType;
}
