package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An entity that applies vaccines, offered as a pick list; its id is sent as IDEntidad.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineEntity {

    @JsonProperty("IDEntidad")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
