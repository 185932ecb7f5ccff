/*
 * Represents a hotel reservation guest. Jackson fills it from JSON, a list can show it as a row
 * through ClubListable, and it moves between screens as a Parcelable. The constructors take an id
 * alone, an id with a guest type, or the id with the personal data, and every other field stays
 * null until set. As a row it shows the full name, the document number and the full name again,
 * always as a CELL, with no image, tag or second button. The ClubListable setters do nothing, so
 * row state cannot be changed through the interface.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A guest of a hotel reservation: who is not a member of the club (an external guest) or the
 * member a reservation head stands for. younger is "S" for a minor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelGuess implements ClubListable, Parcelable {

    @JsonProperty("IDInvitadoHotel")
    public String id;
    @JsonProperty("Documento")
    public String documentNumber;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Apellido")
    public String lastName;
    @JsonProperty("Email")
    public String email;
    @JsonProperty("MenorEdad")
    public String younger;
    @JsonProperty("TipoInvitado")
    public String typeGuest;
    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("IDSocioInvitado")
    public String idGuestMember;

    public ClubHotelGuess() {
    }

    public ClubHotelGuess(String id) {
        this.id = id;
    }

    public ClubHotelGuess(String id, String typeGuest) {
        this.id = id;
        this.typeGuest = typeGuest;
    }

    /**
     * Leaves typeGuest, idReservation and idGuestMember null. younger stays as text and is read
     * through isYounger.
     */
    public ClubHotelGuess(String id, String documentNumber, String name, String lastName, String email, String younger) {
        this.id = id;
        this.documentNumber = documentNumber;
        this.name = name;
        this.lastName = lastName;
        this.email = email;
        this.younger = younger;
    }

    public String getId() {
        return id;
    }

    /**
     * Leaves the meaning of the younger text to Utils.checkShowServiceField, the same test
     * ClubRoom.isAllowAditional and ClubHotelResponse.isAllowWaitinglist apply to their flags.
     */
    public boolean isYounger() {
        return Utils.checkShowServiceField(younger);
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    /**
     * Adds the last name after a space only when it is non-empty. Name "Ana" with lastName "Ruiz"
     * gives "Ana Ruiz", and with a null or empty lastName it gives just "Ana".
     */
    @Override
    public String getText1() {
        return name + (TextUtils.isEmpty(lastName) ? "" : " " + lastName);
    }

    @Override
    public String getText2() {
        return documentNumber;
    }

    /**
     * Repeats getText1, so the third text line shows the full name as well.
     */
    @Override
    public String getText3() {
        return getText1();
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public void setText3(String text3) {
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
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {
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
     * Reads the nine strings in the order writeToParcel writes them, from id first to
     * idGuestMember last. Both methods must change together.
     */
    protected ClubHotelGuess(Parcel in) {
        id = in.readString();
        documentNumber = in.readString();
        name = in.readString();
        lastName = in.readString();
        email = in.readString();
        younger = in.readString();
        typeGuest = in.readString();
        idReservation = in.readString();
        idGuestMember = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(documentNumber);
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(younger);
        dest.writeString(typeGuest);
        dest.writeString(idReservation);
        dest.writeString(idGuestMember);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubHotelGuess> CREATOR = new Creator<ClubHotelGuess>() {
        @Override
        public ClubHotelGuess createFromParcel(Parcel in) {
            return new ClubHotelGuess(in);
        }

        @Override
        public ClubHotelGuess[] newArray(int size) {
            return new ClubHotelGuess[size];
        }
    };
}
