/*
 * Jackson maps each of the four Spanish keys to its own list, all with the same
 * ClubLaborPermission element type. A key missing from the answer leaves its list null, and
 * unknown keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The member's own labor requests, one list per kind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborMyPermissions {

    @JsonProperty("Vacaciones")
    public List<ClubLaborPermission> vacations;

    @JsonProperty("Permisos")
    public List<ClubLaborPermission> permissions;

    @JsonProperty("Compensatorios")
    public List<ClubLaborPermission> compensatories;

    @JsonProperty("Certificados")
    public List<ClubLaborPermission> certifieds;
}
