package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reason to reject a working aid request; its id is sent back as IDTipoRechazo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkingAidRejectType {

    @JsonProperty("IDTipoRechazo")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
