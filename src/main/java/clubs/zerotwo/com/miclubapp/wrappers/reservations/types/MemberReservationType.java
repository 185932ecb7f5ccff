/*
 * Holds one reservation type of a service as Jackson reads it from a JSON object, with its service
 * id, name and type id; any other keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MemberReservationType {
     @JsonProperty("IDServicio")
    public String idService;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("IDServicioTipoReserva")
    public String idTypeService;

}
