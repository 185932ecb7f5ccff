/*
 * Holds one guest record that Jackson maps from server JSON, skipping unknown keys. It can travel
 * between Android components as a Parcelable and appear in generic lists through ClubListable. The
 * parcel carries ten string fields in a fixed order. The list methods expose the full name, the
 * document number and the invitation URL, and return fixed values for everything else.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wrapper para socio invitado
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGuestMember implements Parcelable, ClubListable {

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("NumeroDocumento")
    public String docNumber;

    @JsonProperty("FechaIngreso")
    public String date;

    @JsonProperty("IDInvitacion")
    public String idInvitation;

    @JsonProperty("IDSocioInvitado")
    public String idMemberGuest;

    @JsonProperty("UrlInvitacion")
    public String urlPDF;

    @JsonProperty("PermitePopupCompartir")
    public String allowShare;

    @JsonProperty("PermiteCambiarTipoInvitacion")
    public String allowChangeType;

    @JsonProperty("IDTipoInvitacion")
    public String idPrevSelectedType;

    @JsonProperty("Apellido")
    public String lastName;

    @JsonProperty("CamposAdicionalesReinvitacion")
    public List<ClubField> reInviteFields;

    public ClubGuestMember() {
    }

    public ClubGuestMember(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Rebuilds instances through the Parcel constructor, which delegates to readFromParcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubGuestMember createFromParcel(Parcel in) {
            return new ClubGuestMember(in);
        }

        @Override
        public ClubGuestMember[] newArray(int size) {
            return new ClubGuestMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // reInviteFields is not written, so a copy rebuilt from a Parcel has it null.
        dest.writeString(name);
        dest.writeString(docNumber);
        dest.writeString(date);
        dest.writeString(idInvitation);
        dest.writeString(idMemberGuest);
        dest.writeString(urlPDF);
        dest.writeString(allowShare);
        dest.writeString(allowChangeType);
        dest.writeString(idPrevSelectedType);
        dest.writeString(lastName);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A new field must be added at the same
     * position in both methods, or every later field shifts.
     */
    protected void readFromParcel(Parcel parcel) {
        name = parcel.readString();
        docNumber = parcel.readString();
        date = parcel.readString();
        idInvitation = parcel.readString();
        idMemberGuest = parcel.readString();
        urlPDF = parcel.readString();
        allowShare = parcel.readString();
        allowChangeType = parcel.readString();
        idPrevSelectedType = parcel.readString();
        lastName = parcel.readString();
    }


    @Override
    public String getText1() {
        // The last name is appended only when non-empty: "Ana" and "Ruiz" give "Ana Ruiz", while
        // "Ana" with an empty last name gives "Ana".
        return name + (TextUtils.isEmpty(lastName) ? "" : " " + lastName);
    }

    @Override
    public String getText2() {
        return docNumber;
    }

    @Override
    public String getText3() {
        return urlPDF;
    }

    @Override
    public String getText4() {
        return null;
    }

    /**
     * Always returns the plain cell type. setListCellType ignores its argument, so a guest's cell
     * type cannot be changed.
     */
    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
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
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    /**
     * Both availability getters always return true, and setListableAvailable, setButton2Text and
     * setText3 do nothing, so list code cannot alter these values on a guest.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public void setListableAvailable(boolean isListableAvailable) {

    }

    @Override
    public void setText3(String text) {

    }
    /**
     * Returns only the first name, unlike getText1, which also adds the last name.
     */
    public String getSummaryDescrition() {
        return name;
    }
}
