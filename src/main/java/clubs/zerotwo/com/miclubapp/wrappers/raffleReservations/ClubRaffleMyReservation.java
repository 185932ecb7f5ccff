/*
 * Holds one of the member's raffle requests, parsed from the server. toMyReservationFormat copies
 * it into a ClubMyReservation marked as the raffle type, so raffle requests can sit in the same
 * list as ordinary reservations.
 */
package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A raffle request of the member, listed among his reservations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleMyReservation {

    @JsonProperty("IDSorteo")
    public String id;
    @JsonProperty("IDServicio")
    public String idService;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Etiqueta")
    public String labelTag;
    @JsonProperty("Elementos")
    public List<ClubReservationRaffleElement> elements;

    /**
     * The request as a reservation of the raffle type, so it is listed with the others.
     */
    public ClubMyReservation toMyReservationFormat() {
        // Only the fields set below are filled; any other ClubMyReservation fields keep their
        // defaults.
        ClubMyReservation reservation = new ClubMyReservation();
        reservation.idReservation = id;
        reservation.idService = idService;
        reservation.nameService = nameService;
        reservation.icon = icon;
        reservation.date = date;
        // The list reference is assigned, not copied, so both objects share the same element list.
        reservation.elements = elements;
        reservation.labelTagRaffle = labelTag;
        // Marks the reservation as a raffle, so code reading the list can tell it apart from other
        // reservation types.
        reservation.typeReservation = ClubMyReservation.TYPE_RAFFLE;
        return reservation;
    }
}
