package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The submodule screen of a module: its title, header image and entries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubmodule {
    @JsonProperty("IDModulo")
    public String idModule;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("SubModulos")
    public List<ClubSubmoduleInfo> submodules;
}
