package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A way the guard searches for a guest (by document, by plate …).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2FilterType {

    @JsonProperty("IDTipoFiltro")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
