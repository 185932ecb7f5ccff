/*
 * Holds one guest of a stored reservation as Jackson maps it from the server's keys, ignoring
 * unknown ones. The guest's element, extra services, caddie, discount ticket and dynamic form
 * answers come nested inside it. Two helpers turn its string flags into booleans: isExternal
 * decides between member and external guest, and isGroupAdded reads the group-selection flag.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A guest of one of the member's reservations, a club member or an external guest.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservationGuest {

    @JsonProperty("IDReservaGeneralInvitado")
    public String idGuestReservation;
    @JsonProperty("IDSocio")
    public String idMember;
    @JsonProperty("NombreSocio")
    public String nameMemberGuest;
    @JsonProperty("NombreExterno")
    public String nameExternGuest;
    @JsonProperty("TipoInvitado")
    public String guestType;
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
    @JsonProperty("SeleccionadoGrupo")
    public String groupAdded;

    /**
     * By the guest type ("Externo"); without one, a guest without member id is external.
     */
    public boolean isExternal() {
        // An explicit type wins over the member id: "externo" in any case gives true, and any
        // other non-empty type gives false, even when no member id is set.
        if (!TextUtils.isEmpty(guestType)) {
            return guestType.equalsIgnoreCase("Externo");
        }
        // With no type, a null or "" member id makes the guest external; for example, idMember
        // "123" gives false.
        return TextUtils.isEmpty(idMember);
    }

    public boolean isGroupAdded() {
        // Only "S" or "s" counts as added; null, "" and "N" all give false.
        return !TextUtils.isEmpty(groupAdded) && groupAdded.equalsIgnoreCase("S");
    }
}
