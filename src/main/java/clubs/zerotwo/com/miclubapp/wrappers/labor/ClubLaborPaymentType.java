package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A remuneration option of a permission; its id is sent as IDTipoRemuneracion.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborPaymentType {

    @JsonProperty("IDTipoRemuneracion")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
