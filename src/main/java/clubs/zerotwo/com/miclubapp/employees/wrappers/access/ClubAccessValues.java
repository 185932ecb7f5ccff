package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A "label: value" answer of the invitation's form, shown to the guard.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessValues {

    @JsonProperty("Campo")
    public String key;

    @JsonProperty("Valor")
    public String value;
}
