/*
 * Holds one reservable element, parsed by Jackson from a JSON response with unknown keys ignored,
 * and offers it to list code through ClubListable. It moves between Android components via Parcel,
 * where writeToParcel and readFromParcel must handle the same values in the same order.
 * Availability is kept as text and counts only when it equals "S", ignoring case; the availability
 * label is supplied by callers through setText3. The element name is offered as getText1, and the
 * list cell type is fixed at 0.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResElement implements Parcelable, ClubListable {
    @JsonProperty("IDElemento")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Socio")
    public String reservedShowText;
    @JsonProperty("Disponible")
    public String available;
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
    @JsonProperty("Tee")
    public String tee;
    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("Foto")
    public String photo;


    @JsonProperty("OcultarListaEspera")
    public String hideButtonListWait;

    @JsonProperty("MostrarAlertaNoDisponible")
    public String showNotAvalaibleAlert;
    @JsonProperty("TextoAlertaNoDisponible")
    public String textNotAvalaibleAlert;

    /**
     * Label set by callers through setText3 and read back through getText3; it has no JSON key.
     */
    public String avalaibleShowText;

    //region constructor
    public ClubResElement() {
    }

    public ClubResElement(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public ClubResElement(Parcel source) {
        readFromParcel(source);
    }
    //endregion

    public static final Creator CREATOR = new Creator() {
        public ClubResElement createFromParcel(Parcel source) {
            return new ClubResElement(source);
        }


        public ClubResElement[] newArray(int size) {
            return new ClubResElement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel format that readFromParcel below mirrors value for value.
        // Adding a value means adding it at the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.reservedShowText);
        dest.writeString(this.available);
        dest.writeString(this.membersNumber);
        dest.writeString(this.guestNumber);
        dest.writeString(this.repeatReservation);
        dest.writeString(this.idRepeatReservation);
        dest.writeString(this.tee);
        dest.writeString(this.idReservation);
        dest.writeString(this.photo);
        dest.writeString(this.membersNumberMin);
        dest.writeString(this.guestNumberMin);

    }

    protected void readFromParcel(Parcel in) {

        // Reads back in the exact sequence writeToParcel used, so each value lands in its own
        // field.
        this.id = in.readString();
        this.name = in.readString();
        this.reservedShowText = in.readString();
        this.available = in.readString();
        this.membersNumber = in.readString();
        this.guestNumber = in.readString();
        this.repeatReservation = in.readString();
        this.idRepeatReservation = in.readString();
        this.tee = in.readString();
        this.idReservation = in.readString();
        this.photo = in.readString();
        this.membersNumberMin = in.readString();
        this.guestNumberMin = in.readString();

    }

    //region ClubListable
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getImage() {
        return photo;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        return name;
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
        // Member text is returned as received, with no mode line added.
        return reservedShowText;
    }

    @Override
    public String getAvalaibleText() {
        // Returns null; the availability label reaches list code only through getText3.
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
        // Keeps the JSON's "S"/"N" form so the flag round-trips through isListableAvailable.
        this.available = available ? "S" : "N";
    }

    @Override
    public boolean isListableAvailable() {
        // Null or empty text is treated as unavailable.
        if (TextUtils.isEmpty(available))
            return false;
        else
            return available.equalsIgnoreCase("S");
    }

    @Override
    public void setText3(String text) {
        this.avalaibleShowText = text;
    }

    @Override
    public int getListCellType() {
        // Always 0, and setListCellType ignores its argument, so every instance reports the same
        // cell type.
        return 0;
    }

    @Override
    public void setListCellType(int type) {

    }
    //endregion

    //region special parsing
    public String getSummaryDescrition() {
        // Adds the tee after a space when present, e.g. "Court" with tee "2" gives "Court 2".
        String s = this.name;
        if (!TextUtils.isEmpty(this.tee)) {
            s += " " + this.tee;
        }

        return s;
    }

    public String getId() {
        return id;
    }

    //endregion


}
