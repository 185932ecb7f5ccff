/*
 * One bookable hour parsed from the server's hour list, adapted to the shared ClubListable row so
 * that list code can show it. The row's first text is the hour, the third is a text the list sets
 * through setText3, and the reserved text is the server's "Socio" value. Availability is kept as
 * an "S"/"N" string that the listable setter and getter convert to and from a boolean. The
 * remaining slots return null or ignore the call.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An hour of a day that can be booked, with its quotas. It is listed like a ClubResElement.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResHour implements ClubListable {

    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("Disponible")
    public String available;
    @JsonProperty("Socio")
    public String reservedShowText;
    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("NumeroInvitadoClub")
    public String membersNumber;
    @JsonProperty("NumeroInvitadoExterno")
    public String guestNumber;
    @JsonProperty("NumeroMinimoInvitadoClub")
    public String membersNumberMin;
    @JsonProperty("NumeroMinimoInvitadoExterno")
    public String guestNumberMin;
    @JsonProperty("PermiteRepeticion")
    public String repeatReservation;
    @JsonProperty("IDDisponibilidad")
    public String idRepeatReservation;
    @JsonProperty("MostrarAlertaNoDisponible")
    public String showNotAvalaibleAlert;
    @JsonProperty("TextoAlertaNoDisponible")
    public String textNotAvalaibleAlert;

    /**
     * Written by setText3 and read back by getText3 as the row's third text.
     */
    public String avalaibleShowText;

    public ClubResHour() {
    }

    public ClubResHour(String hour) {
        this.hour = hour;
    }

    @Override
    public boolean isButton2Available() {
        // An hour row always offers the second button.
        return true;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        return hour;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return avalaibleShowText;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getReservedText() {
        return reservedShowText;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public void setListableAvailable(boolean available) {
        // Writes availability back in the server's form so that isListableAvailable reads it the
        // same way: true becomes "S", false becomes "N".
        this.available = available ? "S" : "N";
    }

    @Override
    public boolean isListableAvailable() {
        // Only "S" in either case counts as available; null or "" count as not available.
        return !TextUtils.isEmpty(available) && available.equalsIgnoreCase("S");
    }

    @Override
    public void setText3(String text) {
        this.avalaibleShowText = text;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {
    }
}
