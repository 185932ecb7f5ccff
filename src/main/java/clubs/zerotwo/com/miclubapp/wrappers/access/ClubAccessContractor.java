/*
 * Binds one contractor authorization from JSON and lets it travel between Android components as a
 * Parcelable, so screens can hand it over and rebuild it. Jackson fills the annotated public
 * fields from their Spanish keys and drops any unknown key. The parcel constructor must read the
 * fields in exactly the order writeToParcel writes them: strings and typed lists interleave, and
 * any change to one side must be mirrored on the other. As a ClubListable, the list cell is built
 * from the getters: full name, document number, PDF URL and comments, plus an optional pre-exit
 * button.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A contractor authorization of the member: who comes in, when (dates, hours, days of the week)
 * and as what type. Listed in the member's registers and among the previous contractors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessContractor implements Parcelable, ClubListable {

    /**
     * Server id of the invitation behind this authorization.
     */
    @JsonProperty("IDInvitacion")
    public String idInvitation;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Apellido")
    public String lastName;
    @JsonProperty("NumeroDocumento")
    public String documentNum;
    @JsonProperty("Vehiculo")
    public String car;
    /**
     * Document types attached to the record, as full ClubDocumentType objects rather than a single
     * id.
     */
    @JsonProperty("TipoDocumento")
    public List<ClubDocumentType> documentType;
    @JsonProperty("Email")
    public String email;
    /**
     * Authorization type as the server sends it under TipoAutorizacion, kept as an untyped string.
     */
    @JsonProperty("TipoAutorizacion")
    public String guestAccess;
    @JsonProperty("FechaIngreso")
    public String entryDate;
    @JsonProperty("FechaSalida")
    public String exitDate;
    @JsonProperty("HoraIngreso")
    public String entryHour;
    @JsonProperty("HoraSalida")
    public String exitHour;
    @JsonProperty("Observaciones")
    public String comments;
    /**
     * Days of the week from the form's checkboxes, packed into one string exactly as received.
     */
    @JsonProperty("DiasCheckbox")
    public String daysSelected;
    /**
     * Server-side pre-exit flag as a string; the list button reads allowPreExitPreferences
     * instead.
     */
    @JsonProperty("HabilitaPresalida")
    public String allowPreExit;
    @JsonProperty("UrlInvitacion")
    public String urlPDF;
    @JsonProperty("PermiteCambiarTipoInvitacion")
    public String allowChangeType;
    /**
     * Id of the invitation type chosen before, used together with allowChangeType when
     * re-inviting.
     */
    @JsonProperty("IDTipoInvitacion")
    public String idPrevSelectedType;
    /**
     * Extra fields a re-invitation asks for; dynamicFormResponse below holds the answers of the
     * dynamic form.
     */
    @JsonProperty("CamposAdicionalesReinvitacion")
    public List<ClubField> reInviteFields;
    @JsonProperty("FormularioDinamico")
    public List<ClubField> dynamicFormResponse;

    /**
     * Set from the club's preferences; shows the pre-exit button of a register.
     */
    public boolean allowPreExitPreferences;
    /**
     * Label of the second (pre-exit) button; getTextButton2Text returns it and setButton2Text sets
     * it.
     */
    public String textButtonPreExit;
    /**
     * Selection state of the row, which is not part of the JSON keys or the parcel.
     */
    public boolean isChecked;

    public ClubAccessContractor() {
    }

    /**
     * The three fields without a JSON key are not in the parcel, so a rebuilt copy has
     * allowPreExitPreferences false, textButtonPreExit null and isChecked false.
     */
    protected ClubAccessContractor(Parcel in) {
        idInvitation = in.readString();
        name = in.readString();
        lastName = in.readString();
        documentNum = in.readString();
        car = in.readString();
        // readTypedList fills a list it is given, so an empty one is created first; a list that
        // was null when written comes back empty, not null.
        documentType = new ArrayList<>();
        in.readTypedList(documentType, ClubDocumentType.CREATOR);
        email = in.readString();
        guestAccess = in.readString();
        entryDate = in.readString();
        exitDate = in.readString();
        entryHour = in.readString();
        exitHour = in.readString();
        comments = in.readString();
        daysSelected = in.readString();
        allowPreExit = in.readString();
        urlPDF = in.readString();
        allowChangeType = in.readString();
        idPrevSelectedType = in.readString();
        reInviteFields = new ArrayList<>();
        in.readTypedList(reInviteFields, ClubField.CREATOR);
        dynamicFormResponse = new ArrayList<>();
        in.readTypedList(dynamicFormResponse, ClubField.CREATOR);
    }

    /**
     * Every field written here must be read back in the same position by the Parcel constructor,
     * or each later value shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idInvitation);
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(documentNum);
        dest.writeString(car);
        dest.writeTypedList(documentType);
        dest.writeString(email);
        dest.writeString(guestAccess);
        dest.writeString(entryDate);
        dest.writeString(exitDate);
        dest.writeString(entryHour);
        dest.writeString(exitHour);
        dest.writeString(comments);
        dest.writeString(daysSelected);
        dest.writeString(allowPreExit);
        dest.writeString(urlPDF);
        dest.writeString(allowChangeType);
        dest.writeString(idPrevSelectedType);
        dest.writeTypedList(reInviteFields);
        dest.writeTypedList(dynamicFormResponse);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray for arrays of them.
     */
    public static final Creator<ClubAccessContractor> CREATOR = new Creator<ClubAccessContractor>() {
        @Override
        public ClubAccessContractor createFromParcel(Parcel in) {
            return new ClubAccessContractor(in);
        }

        @Override
        public ClubAccessContractor[] newArray(int size) {
            return new ClubAccessContractor[size];
        }
    };

    @Override
    public String getText1() {
        // The last name is optional: name "Ana" with a null lastName gives "Ana " and then "Ana"
        // after trim.
        return (name + " " + (lastName != null ? lastName : "")).trim();
    }

    @Override
    public String getText2() {
        return documentNum;
    }

    /**
     * The invitation PDF's URL, or "" when there is none.
     */
    @Override
    public String getText3() {
        return urlPDF != null ? urlPDF : "";
    }

    /**
     * Ignores its argument, so the third text only changes through urlPDF.
     */
    @Override
    public void setText3(String text) {
    }

    @Override
    public String getText4() {
        return comments;
    }

    /**
     * A contractor row has no available or reserved text, no image and no tag, so these four
     * getters return null.
     */
    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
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
    public boolean isButton2Available() {
        // Visibility of the second button comes from the club's preferences flag, not from the
        // server's allowPreExit string.
        return allowPreExitPreferences;
    }

    @Override
    public String getTextButton2Text() {
        return textButtonPreExit;
    }

    @Override
    public void setButton2Text(String text) {
        this.textButtonPreExit = text;
    }

    @Override
    public boolean isListableAvailable() {
        // The row always reports itself as not available, and setListableAvailable drops any value
        // given.
        return false;
    }

    @Override
    public void setListableAvailable(boolean value) {
    }

    @Override
    public int getListCellType() {
        // Always a plain CELL row; setListCellType does not change it.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int cellType) {
    }
}
