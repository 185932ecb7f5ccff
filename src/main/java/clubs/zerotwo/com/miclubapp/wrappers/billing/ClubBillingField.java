package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An extra labelled value of an invoice (Campos).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingField {

    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Valor")
    public String value;
}
