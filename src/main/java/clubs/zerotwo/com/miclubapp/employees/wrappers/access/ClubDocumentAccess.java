package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessVehicleType;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * An authorization found at the gate for a guest's document: the guest, the member who invited
 * them, the dates, the entries and exits so far, and the guests who come with them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDocumentAccess {

    @JsonProperty("IDInvitacion")
    public String idGuest;

    @JsonProperty("TipoInvitacion")
    public String typeGuest;

    @JsonProperty("NombreInvitado")
    public String guestName;

    @JsonProperty("TipoDocumentoInvitado")
    public String guestTypeDocument;

    @JsonProperty("DocumentoInvitado")
    public String guestDocument;

    /** Who invited: typeMember is the label (e.g. "Socio"), name the member's name. */
    @JsonProperty("TipoSocio")
    public String typeMember;

    @JsonProperty("Socio")
    public String name;

    @JsonProperty("FechaIngreso")
    public String entryDate;

    @JsonProperty("FechaSalida")
    public String exitDate;

    @JsonProperty("Observaciones")
    public String comments;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("EstadoSocio")
    public String status;

    @JsonProperty("ColorEstadoSocio")
    public String colorStatus;

    @JsonProperty("MostrarEstadoSolvencia")
    public String showAccountStatus;

    @JsonProperty("TextoEstadoSolvencia")
    public String textAccountStatus;

    @JsonProperty("ColorEstadoSolvencia")
    public String colorAccountStatus;

    @JsonProperty("TipoIngreso")
    public List<ClubAccessVehicleType> accessVehicleTypes;

    @JsonProperty("Historial")
    public List<ClubLogGuest> logGuest;

    @JsonProperty("ValoresCampo")
    public List<ClubAccessValues> valuesData;

    @JsonProperty("ArchivosCampo")
    public List<ClubAccessFilesValues> filesValuesData;

    @JsonProperty("Acompanantes")
    public List<ClubDocumentAccess> guests;

    /** The vehicle type the guard picked for this entry. */
    @JsonIgnore
    public String sTypeVehicle;

    /** The entry form the guard fills for this guest. */
    @JsonIgnore
    public DataFormField formFieldData;
}
