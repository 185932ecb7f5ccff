package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A submodule of a module as the submodules action lists it (getSubModules).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubmodule extends ClubSubmoduleInfo {
}
