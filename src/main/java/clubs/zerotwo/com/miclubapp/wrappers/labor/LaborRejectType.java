package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reason to reject a labor request. The id also serves as the radio button id, so it is numeric.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LaborRejectType {

    @JsonProperty("IDTipoRechazo")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
