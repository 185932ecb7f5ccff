/*
 * Models one invited guest as the server sends it, and carries that record between Android
 * components and into list rows. Jackson fills the annotated fields from the server's JSON. Fields
 * without annotations, such as the checked state, the pre-exit button text and its preference
 * flag, are set locally. toString writes the guest back out as a JSON object for posting, and it
 * settles the document-type id as it does so. writeToParcel and readFromParcel must handle the
 * same fields in the same order. The ClubListable methods expose the name, document, PDF link and
 * comments to a list cell.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown keys in the server JSON are skipped, so new server fields do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessGuest implements Parcelable, ClubListable {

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
     * Holds "S" or "N"; ClubAccessContext sets it when adding a guest, and toString sends "N" when
     * it is empty.
     */
    @JsonProperty("CabezaInvitacion")
    public String isHeader;

    /**
     * Nested guests of the same type; they are parceled recursively through CREATOR.
     */
    @JsonProperty("GrupoFamiliar")
    public List<ClubAccessGuest> familyGroup;//item for group children

    @JsonProperty("TipoDocumento")
    public List<ClubDocumentType> documentType;// item for dialog type of document
    /**
     * Set by the constructors or by toString from the first documentType entry; toString uses
     * -9999 to mean no type and then sends an empty string.
     */
    public int iTypeDocument;// saving id type of document from documentType

    @JsonProperty("Email")
    public String email;

    @JsonProperty("TipoInvitado")
    public String guestType;

    @JsonProperty("FechaIngreso")// entry date
    public String entryDate;

    @JsonProperty("FechaSalida")// exit date
    public String exitDate;

    public String isRealHeaderForFilter;// to know if is true header we use this parameter from query fetched
    /**
     * Starts at "N", but a parcel read replaces it with whatever was written, which may be null.
     */
    public String isMinorAge = "N";// if field is set as "S"

    @JsonProperty("HabilitaPresalida")
    public String allowPreExit;
    /**
     * store the text for button on main guest view
     */
    public String textButtonPreExit;
    /**
     * Not parceled; after a parcel round trip it is false, so the pre-exit button is hidden.
     */
    public boolean allowPreExitPreferences;// true if permitted from preferences

    @JsonProperty("DiasCheckbox")
    public String daysSelected;
    /**
     * Neither isChecked nor isCheckedSocialSecurity is parceled, so a guest read from a parcel
     * starts unchecked, with social security at "S".
     */
    public boolean isChecked;// for save state of guest checked

    public String isCheckedSocialSecurity = "S";// for save state of social security check

    @JsonProperty("UrlInvitacion")
    public String urlPDF;// save url of PDF to view

    // for advanced parameters for date and type
    @JsonProperty("PermitePopupCompartir")
    public String allowShare;
    @JsonProperty("PermiteCambiarTipoInvitacion")
    public String allowChangeType;
    @JsonProperty("IDTipoInvitacion")
    public String idPrevSelectedType;

    /**
     * ClubAccessContext scans guests for the first non-empty list of these fields; they are not
     * parceled.
     */
    @JsonProperty("CamposAdicionalesReinvitacion")
    public List<ClubField> fieldsForPay ;// for invitation contain fields

    /**
     * decides if we show the dialog or dont,if the EMAIL we have is different than EMAIL we are sending
     */
    @JsonProperty("ObligatorioCambioEmail")
    public String mandatoryChangeEmailPreviousGuest;

    /**
     * Key for tell us if we show the input field on dialog to type the new email address for send post for validation
     */
    @JsonProperty("RequiereCambioEmail")
    public String allowChangeEmailPreviousGuest;

    // end - advanced parameters for date and type

    @JsonProperty("FormularioDinamico")
    public List<ClubField> dynamicFormResponse;// store the structure for fields on screen

    @JsonProperty("ObservacionesCelda")
    public String cellComments;

    /**
     * Leaves every list field null, so toString falls back to iTypeDocument for the document type.
     */
    public ClubAccessGuest(String idInvitation, String name, String lastName, String documentNum, String car, int iTypeDocument, String email, String guestType) {
        this.idInvitation = idInvitation;
        this.name = name;
        this.lastName = lastName;
        this.documentNum = documentNum;
        this.car = car;
        this.iTypeDocument = iTypeDocument;
        this.email = email;
        this.guestType = guestType;
    }

    /**
     * Keeps the given familyGroup list itself rather than a copy.
     */
    public ClubAccessGuest(String idInvitation, String name, String lastName, String documentNum, String car, List<ClubAccessGuest> familyGroup, int iTypeDocument, String email, String guestType) {
        this.idInvitation = idInvitation;
        this.name = name;
        this.lastName = lastName;
        this.documentNum = documentNum;
        this.car = car;
        this.familyGroup = familyGroup;
        this.iTypeDocument = iTypeDocument;
        this.email = email;
        this.guestType = guestType;
    }


    /**
     * No-argument constructor, used by Jackson before it sets the annotated fields.
     */
    public ClubAccessGuest() {
        super();
    }

    /**
     * Changes iTypeDocument as a side effect. A non-empty documentType list wins: its first
     * entry's id is used, or -9999 if that entry is null. With no list, an id of 0 becomes -9999.
     * Because the sentinel stays in place, later calls give the same output. Example: documentType
     * empty and iTypeDocument 0 gives "IDTipoDocumento":"".
     */
    @Override
    public String toString() {// json format for guest
        if (documentType != null && documentType.size() > 0) {
            ClubDocumentType doc = documentType.get(0);
            if (doc != null) {
                iTypeDocument = doc.id;
            } else {
                iTypeDocument = -9999;// taking advantage that is an impossible value- for client form we put in empty
            }
        } else if (iTypeDocument == 0) {
            iTypeDocument = -9999;// taking advantage that is an impossible value- for client form we put in empty
        }
        // Name, last name, document number, email and car go through JSONObject.quote, so quotes
        // and backslashes are escaped. The ids, guestType, isMinorAge and isHeader are wrapped in
        // plain quotes without escaping. A null or empty value becomes "" ("N" for the two flags).
        // The car is sent under "Placa", although Jackson reads it from "Vehiculo".
        String sAccumLogText = "{\"IDTipoDocumento\":" + ((iTypeDocument == -9999) ? "\"\"" : "\"" + iTypeDocument + "\"") + "," +
                "\"IDInvitacion\":" + ((TextUtils.isEmpty(idInvitation)) ? "\"\"" : "\"" + idInvitation + "\"") + "," +
                "\"NumeroDocumento\":" + ((TextUtils.isEmpty(documentNum)) ? "\"\"" : JSONObject.quote(documentNum)) + "," +
                "\"Nombre\":" + ((TextUtils.isEmpty(name)) ? "\"\"" : JSONObject.quote(name)) + "," +
                "\"Apellido\":" + ((TextUtils.isEmpty(lastName)) ? "\"\"" : JSONObject.quote(lastName)) + "," +
                "\"Email\":" + ((TextUtils.isEmpty(email)) ? "\"\"" : JSONObject.quote(email)) + "," +
                "\"TipoInvitado\":" + ((TextUtils.isEmpty(guestType)) ? "\"\"" : "\"" + guestType + "\"") + "," +
                "\"Placa\":" + ((!TextUtils.isEmpty(car)) ? JSONObject.quote(car) : "\"\"") + "," +
                "\"MenorEdad\":" + ((TextUtils.isEmpty(isMinorAge)) ? "\"N\"" : "\"" + isMinorAge + "\"") + "," +
                "\"CabezaInvitacion\":" + ((!TextUtils.isEmpty(isHeader)) ? "\"" + isHeader + "\"" : "\"N\"") +
                "}";

        return sAccumLogText;
    }


    /**
     * Field initializers run first, then readFromParcel overwrites the parceled fields.
     */
    public ClubAccessGuest(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format: any field added here must be read at the same position
     * in readFromParcel, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idInvitation);
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(documentNum);
        dest.writeString(entryDate);
        dest.writeString(exitDate);
        dest.writeString(car);
        dest.writeString(isHeader);
        dest.writeTypedList(familyGroup);
        dest.writeInt(iTypeDocument);
        dest.writeString(email);
        dest.writeString(guestType);

        // documentType and dynamicFormResponse are written as typed lists, so their element types
        // must be Parcelable with matching CREATORs.
        dest.writeTypedList(documentType);
        dest.writeString(isRealHeaderForFilter);
        dest.writeString(isMinorAge);
        dest.writeString(allowPreExit);
        dest.writeString(daysSelected);

        dest.writeString(urlPDF);

        dest.writeString(allowShare);
        dest.writeString(allowChangeType);
        dest.writeString(idPrevSelectedType);

        dest.writeTypedList(dynamicFormResponse);// array custom fields
        dest.writeString(cellComments);
    }

    /**
     * Mirrors writeToParcel step by step; the fields left out there keep their initial values.
     */
    private void readFromParcel(Parcel src) {
        idInvitation = src.readString();
        name = src.readString();
        lastName = src.readString();
        documentNum = src.readString();
        entryDate = src.readString();
        exitDate = src.readString();
        car = src.readString();
        isHeader = src.readString();
        // readTypedList fills a list it is given, so each list is created fresh; after reading,
        // familyGroup, documentType and dynamicFormResponse are never null.
        familyGroup = new ArrayList<>();
        src.readTypedList(familyGroup, ClubAccessGuest.CREATOR);
        iTypeDocument = src.readInt();
        email = src.readString();
        guestType = src.readString();

        documentType = new ArrayList<>();
        src.readTypedList(documentType, ClubDocumentType.CREATOR);

        isRealHeaderForFilter = src.readString();
        isMinorAge = src.readString();
        allowPreExit = src.readString();
        daysSelected = src.readString();
        urlPDF = src.readString();
        allowShare = src.readString();
        allowChangeType = src.readString();
        idPrevSelectedType = src.readString();
        dynamicFormResponse = new ArrayList<>();
        src.readTypedList(dynamicFormResponse, ClubField.CREATOR);
        cellComments = src.readString();
    }

    /**
     * Used by Parcel consumers and by readFromParcel itself to rebuild nested familyGroup guests.
     */
    public static final Creator CREATOR = new Creator() {
        public ClubAccessGuest createFromParcel(Parcel in) {
            return new ClubAccessGuest(in);
        }

        public ClubAccessGuest[] newArray(int size) {
            return new ClubAccessGuest[size];
        }
    };
    /**
     * Not annotated for JSON and not parceled, so it only lives on this instance.
     */
    public ClubAccessShoppingCarValidationRes shoppingCarValidationRes;

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Joins with a space using string concatenation, so a null part shows as "null"; name "Ana"
     * with a null lastName gives "Ana null".
     */
    @Override
    public String getText1() {
        return (name + " " + lastName);
    }

    @Override
    public String getText2() {
        return documentNum;
    }

    @Override
    public String getText3() {
        // The third text line carries the invitation PDF URL instead of visible text.
        return urlPDF;
    }

    /**
     * Ignores its argument, so text 3 always comes from urlPDF.
     */
    @Override
    public void setText3(String s) {

    }

    @Override
    public void setListableAvailable(boolean value) {

    }

    @Override
    public boolean isListableAvailable() {
        // Always false, whatever setListableAvailable was given.
        return false;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public int getListCellType() {
        // Always the CELL type; setListCellType has no effect.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int value) {

    }

    @Override
    public String getText4() {
        // The fourth text line shows the server's cell comments.
        return cellComments;
    }


    @Override
    public boolean isButton2Available() {
        // The second button follows the pre-exit preference flag, and its label comes from
        // setButton2Text.
        return allowPreExitPreferences;
    }

    @Override
    public void setButton2Text(String text) {// text for button
        this.textButtonPreExit = text;
    }

    @Override
    public String getTextButton2Text() {
        return textButtonPreExit;
    }

}
