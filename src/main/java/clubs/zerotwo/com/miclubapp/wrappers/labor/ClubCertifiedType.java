package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One certificate type of the labor configuration ("TipoCertificado").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCertifiedType {

    @JsonProperty("IDTipoCertificado")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
