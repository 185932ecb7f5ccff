package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the gate finds for a document: an authorization of a normal guest (with its companions),
 * or a school pick-up authorization with its students. Either may be missing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessResponse {

    @JsonProperty("Invitado")
    public ClubDocumentAccess normalGuest;

    @JsonProperty("Colegio")
    public SchoolGuest schoolGuest;
}
