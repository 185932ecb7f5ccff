package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A guest of one of the member's reservations. A guest without a member id is an external guest.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservationGuest {

    @JsonProperty("IDReservaGeneralInvitado")
    public String idGuestReservation;
    @JsonProperty("IDSocio")
    public String idMember;
    @JsonProperty("NombreSocio")
    public String nameMemberGuest;
    @JsonProperty("Nombre")
    public String nameExternGuest;
    @JsonProperty("Cedula")
    public String cc;
    @JsonProperty("Correo")
    public String email;
    @JsonProperty("IDElemento")
    public String idElement;
    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("Adicionales")
    public List<ServiceUserCharacteristics> memberServicesAditionals;
    @JsonProperty("Caddie")
    public ServiceCaddie caddieSelected;
    @JsonProperty("TicketDescuento")
    public TicketDiscount discountTicket;
    @JsonProperty("CamposDinamicos")
    public List<ClubEditFieldDinamicExternalGuest> fieldsDinamicGuest;
    @JsonProperty("AgregadoGrupo")
    public String groupAdded;

    public boolean isExternal() {
        return TextUtils.isEmpty(idMember);
    }

    public boolean isGroupAdded() {
        return !TextUtils.isEmpty(groupAdded) && groupAdded.equalsIgnoreCase("S");
    }
}
