/*
 * Maps one club option, its id and name, from the OpcionesSeleccionClubesHijos list and ignores
 * unknown keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMemberClub {
    @JsonProperty("IDClub")
    public String idClub;

    @JsonProperty("Nombre")
    public String name;
}
