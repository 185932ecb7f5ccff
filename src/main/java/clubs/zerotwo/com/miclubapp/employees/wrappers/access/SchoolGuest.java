package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A school pick-up authorization found at the gate: the person who picks up, who authorized it,
 * when, and the students they may take out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolGuest {

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("TipoDocumento")
    public String documentType;

    @JsonProperty("NumeroDocumento")
    public String document;

    @JsonProperty("AutorizadoPor")
    public String authorizedBy;

    @JsonProperty("FechaInicio")
    public String initDate;

    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("Observaciones")
    public String comments;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("Alumnos")
    public List<SchoolStudent> students;

    /**
     * Turns the missing texts into "", so the card shows no "null".
     */
    public void setDefaultValues() {
        if (name == null) name = "";
        if (documentType == null) documentType = "";
        if (document == null) document = "";
        if (authorizedBy == null) authorizedBy = "";
        if (initDate == null) initDate = "";
        if (endDate == null) endDate = "";
        if (comments == null) comments = "";
    }
}
