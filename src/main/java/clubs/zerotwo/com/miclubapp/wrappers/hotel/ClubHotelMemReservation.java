/*
 * Holds a member's hotel reservation mapped by Jackson from the server JSON: values as text, plus
 * guest names and guest records as lists. It exposes the reservation to a list through
 * ClubListable. The four row texts are the reservation name, the season, the date range and the
 * state. Every other listable member returns a fixed null, false, true or 0, or ignores its
 * argument. Of the two permission flags, only PermiteAdicional is interpreted, by
 * isAllowAditional.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A hotel reservation of the member: stay, season, guests, extras and state. It is listed in the
 * member's reservations (ClubListAdapter): its name, season, dates and state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelMemReservation implements ClubListable {

    @JsonProperty("IDReserva")
    public String id;
    @JsonProperty("NombreReserva")
    public String nameReservation;
    @JsonProperty("Temporada")
    public String season;
    @JsonProperty("FechaInicio")
    public String entryDate;
    @JsonProperty("FechaFin")
    public String exitDate;
    @JsonProperty("Valor")
    public String value;
    @JsonProperty("Estado")
    public String state;
    @JsonProperty("Cuna")
    public String crib;
    @JsonProperty("Ninera")
    public String nanny;
    /**
     * These are plain strings. Full ClubHotelGuess records come separately in guestData, and
     * Jackson fills the two lists independently.
     */
    @JsonProperty("Invitados")
    public List<String> guests;
    @JsonProperty("DatosInvitados")
    public List<ClubHotelGuess> guestData;
    @JsonProperty("CapacidadHabitacion")
    public String capacityRoom;
    @JsonProperty("CapacidadPasadia")
    public String capacityOnlyDay;
    @JsonProperty("PermiteAdicional")
    public String isAllowAditional;
    @JsonProperty("PermiteAdicionalPasadia")
    public String isAllowAditionalOnlyDay;
    @JsonProperty("TipoReserva")
    public String reservationType;
    @JsonProperty("LabelTipoReserva")
    public String reservationTypeLabel;

    /**
     * True only for a non-empty flag equal to S in any case: "S" and "s" give true, while "N" or
     * null give false. The isEmpty check runs first, so a null flag never reaches
     * equalsIgnoreCase.
     */
    public boolean isAllowAditional() {
        return !TextUtils.isEmpty(isAllowAditional) && isAllowAditional.equalsIgnoreCase("S");
    }

    @Override
    public String getText1() {
        return nameReservation;
    }

    @Override
    public String getText2() {
        return season;
    }

    @Override
    public String getText3() {
        // Joins the entry and exit dates around " - " without reformatting them, so entry A and
        // exit B give "A - B".
        return entryDate + " - " + exitDate;
    }

    @Override
    public String getText4() {
        return state;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    /**
     * Returns a literal 0, whereas ClubRoom and ClubHotelGuess return ClubListableType.CELL's int
     * value.
     */
    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {
    }
}
