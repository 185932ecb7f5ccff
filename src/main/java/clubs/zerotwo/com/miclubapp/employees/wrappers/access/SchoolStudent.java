/*
 * Jackson fills a student of a school pick-up authorization from the server's Spanish keys,
 * ignoring keys it does not know.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A student of a school pick-up authorization, with the exits registered for them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudent {

    @JsonProperty("IDInvitacion")
    public String id;

    @JsonProperty("TipoInvitacion")
    public String typeGuest;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("TipoDocumento")
    public String docType;

    @JsonProperty("NumeroDocumento")
    public String document;

    @JsonProperty("Curso")
    public String course;

    @JsonProperty("Observaciones")
    public String comments;

    @JsonProperty("Foto")
    public String photo;

    /**
     * Starts as an empty list, so a student whose data lacks Historial has an empty history rather
     * than null.
     */
    @JsonProperty("Historial")
    public List<ClubLogGuest> logGuest = new ArrayList<>();
}
