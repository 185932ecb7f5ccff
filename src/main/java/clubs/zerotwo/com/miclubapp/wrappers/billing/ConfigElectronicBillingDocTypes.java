package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document type of the electronic billing form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigElectronicBillingDocTypes {

    @JsonProperty("IDTipoDocumento")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
