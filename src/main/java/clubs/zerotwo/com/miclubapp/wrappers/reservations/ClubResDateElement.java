/*
 * Holds one reservable slot of an element, parsed by Jackson from a JSON response whose Spanish
 * keys map onto public String fields, with unknown keys ignored. It moves between Android
 * components through Parcel, where writeToParcel and readFromParcel stream a fixed sequence of
 * values that must stay in the same order. Through ClubListable it gives list code a name, photo,
 * availability and display texts. Availability and several flags are kept as text and read as true
 * only when they equal "S", ignoring case. cellType and avalaibleShowText are set by callers
 * through setListCellType and setText3 rather than by a JSON key.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.waitinglist.ReservationWaitingListMember;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDateElement implements Parcelable, ClubListable {

    //region Variables
    @JsonProperty("IDElemento")
    public String id;
    @JsonProperty("NombreElemento")
    public String name;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("HoraFinal")
    public String endhour;
    /**
     * Availability as text: isListableAvailable treats only "S" (any case) as available, and
     * setListableAvailable writes "S" or "N" back here.
     */
    @JsonProperty("Disponible")
    public String available;
    @JsonProperty("Socio")
    public String reservedShowText;
    @JsonProperty("NumeroInvitadoClub")
    public String membersNumber;
    @JsonProperty("NumeroInvitadoExterno")
    public String guestNumber;
    @JsonProperty("GMT")
    public String GMT;
    @JsonProperty("Tee")
    public String tee;
    @JsonProperty("ModalidadEsquiElemento")
    public String modeElement;
    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("CuposDisponibles")
    public String spacesAvalaiblesNumber;
    @JsonProperty("IDSocio")
    public String idReservationMember;
    @JsonProperty("ColorLetra")
    public String textColor;
    @JsonProperty("ColorFondo")
    public String bgColor;
    @JsonProperty("Foto")
    public String photo;
    @JsonProperty("PermiteRepeticion")
    public String repeatReservation;
    @JsonProperty("IDDisponibilidad")
    public String idRepeatReservation;
    @JsonProperty("LabelDisponible")
    public String textAvalaible;
    @JsonProperty("MostrarBotonInscritos")
    public String showRegisters;
    @JsonProperty("LabelBotonInscritos")
    public String labelRegisters;
    @JsonProperty("Inscritos")

    public List<ClubReservationMember> memberRegisters;
    @JsonProperty("InscritosListaEspera")
    public List<ReservationWaitingListMember> memberRegistersWaitingList;

    /**
     * Layout type picked by list code through setListCellType; it has no JSON key and starts at 0.
     */
    private int cellType;
    /**
     * Availability label supplied by callers via setText3 and returned by both getText3 and
     * getAvalaibleText.
     */
    public String avalaibleShowText;
    @JsonProperty("LabelTituloHora")
    public String labelHourTitle;

    @JsonProperty("NumeroMinimoInvitadoClub")
    public String membersNumberMin;
    @JsonProperty("NumeroMinimoInvitadoExterno")
    public String guestNumberMin;

    @JsonProperty("RegionActivaEnMapa")
    public ClubResMapData mapData;

    @JsonProperty("TextoVerInscritosListaEspera")
    public String labelRegistersWaitingList;
    @JsonProperty("MostrarVerInscritosListaEspera")
    public String showRegistersWaitingList;
    @JsonProperty("OcultarListaEspera")
    public String hideButtonListWait;

    @JsonProperty("PermiteHabilitarSolicitudPartner")
    public String allowPartner;
    @JsonProperty("AceptaSolicitudesPartner")
    public String allowAceptPartnerRequest;
    @JsonProperty("LabelAceptaSolicitudesPartner")

    public String labelAceptPartnerRequest;
    @JsonProperty("LabelSolicitudPartnerEnResumenReserva")
    public String labelFinisReservationPartnerRequest;

    @JsonProperty("DescripcionEnFoto")
    public String descriptionPhoto;

    @JsonProperty("MostrarAlertaNoDisponible")
    public String showNotAvalaibleAlert;
    @JsonProperty("TextoAlertaNoDisponible")
    public String textNotAvalaibleAlert;

    public boolean  hasWaitingListHeaderHour = false;


    //endregion

    //region constructor
    public ClubResDateElement() {
    }

    /**
     * Rebuilds the object by reading values in exactly the order writeToParcel wrote them.
     */
    public ClubResDateElement(Parcel source) {
        readFromParcel(source);
    }

    public ClubResDateElement(String id, String name) {
        this.id = id;
        this.name = name;
    }
    //endregion

    //region parcelable

    public static final Creator CREATOR = new Creator() {
        // Android calls this to recreate instances from a Parcel; it delegates to the Parcel
        // constructor.
        public ClubResDateElement createFromParcel(Parcel source) {
            return new ClubResDateElement(source);
        }

        public ClubResDateElement[] newArray(int size) {
            return new ClubResDateElement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of writes here is the Parcel format. readFromParcel must read the same
        // values in the same order, or each later field receives a neighbouring value.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.hour);
        dest.writeString(this.endhour);
        dest.writeString(this.available);
        dest.writeString(this.reservedShowText);
        dest.writeString(this.membersNumber);
        dest.writeString(this.guestNumber);
        dest.writeString(this.GMT);
        dest.writeString(this.tee);
        dest.writeString(this.modeElement);
        dest.writeString(this.idReservation);
        dest.writeString(this.spacesAvalaiblesNumber);
        dest.writeString(this.idReservationMember);
        dest.writeString(this.textColor);
        dest.writeString(this.bgColor);
        dest.writeString(this.photo);
        dest.writeString(this.repeatReservation);
        dest.writeString(this.idRepeatReservation);
        dest.writeString(this.textAvalaible);
        dest.writeString(this.showRegisters);
        dest.writeString(this.labelRegisters);
        // The member list goes out in typed-list form; readFromParcel reads it back with
        // ClubReservationMember.CREATOR at the matching position.
        dest.writeTypedList(this.memberRegisters);
        dest.writeString(this.labelHourTitle);
        dest.writeString(this.membersNumberMin);
        dest.writeString(this.guestNumberMin);
        // writeParcelable records the ClubResMapData class name ahead of its data, which is why
        // reading back needs a class loader.
        dest.writeParcelable(this.mapData, flags);
        dest.writeString(this.allowPartner);
        dest.writeString(this.allowAceptPartnerRequest);
        dest.writeString(this.labelAceptPartnerRequest);
        dest.writeString(this.labelFinisReservationPartnerRequest);

    }

    protected void readFromParcel(Parcel in) {


        this.id = in.readString();
        this.name = in.readString();
        this.hour = in.readString();
        this.endhour = in.readString();
        this.available = in.readString();
        this.reservedShowText = in.readString();
        this.membersNumber = in.readString();
        this.guestNumber = in.readString();
        this.GMT = in.readString();
        this.tee = in.readString();
        this.modeElement = in.readString();
        this.idReservation = in.readString();
        this.spacesAvalaiblesNumber = in.readString();
        this.idReservationMember = in.readString();
        this.textColor = in.readString();
        this.bgColor = in.readString();
        this.photo = in.readString();
        this.repeatReservation = in.readString();
        this.idRepeatReservation = in.readString();
        this.textAvalaible = in.readString();
        this.showRegisters = in.readString();
        this.labelRegisters = in.readString();
        // readTypedList fills an existing list rather than returning one, so a fresh list is
        // created first.
        this.memberRegisters = new ArrayList<>();
        in.readTypedList(this.memberRegisters, ClubReservationMember.CREATOR);
        this.labelHourTitle = in.readString();
        this.membersNumberMin = in.readString();
        this.guestNumberMin = in.readString();

        // The ClubResMapData class loader lets Parcel resolve the class name that writeParcelable
        // stored.
        this.mapData = in.readParcelable(ClubResMapData.class.getClassLoader());

        this.allowPartner = in.readString();
        this.allowAceptPartnerRequest = in.readString();
        this.labelAceptPartnerRequest = in.readString();
        this.labelFinisReservationPartnerRequest = in.readString();

    }
    //endregion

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
        return null;
    }

    @Override
    public String getText2() {
        return name;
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
    public void setButton2Text(String text) {

    }

    @Override
    public void setListableAvailable(boolean available) {
        // Stores the flag in the same "S"/"N" text form the JSON uses, so isListableAvailable
        // reads it back consistently.
        this.available = available ? "S" : "N";
    }

    @Override
    public boolean isListableAvailable() {
        // Null or empty text counts as unavailable; otherwise only "S" in either case is true, so
        // "N" or "X" give false.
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
        return this.cellType;
    }

    @Override
    public void setListCellType(int type) {
        this.cellType = type;
    }

    @Override
    public String getReservedText() {
        // Joins two optional parts with a newline. For example, reservedShowText "Member" and
        // modeElement "Classic" give "Member\nClassic", only modeElement gives "\nClassic", and
        // both empty give "".
        String reserved = "";

        if (!TextUtils.isEmpty(reservedShowText)) {
            reserved += reservedShowText;
        }

        if (!TextUtils.isEmpty(modeElement)) {
            reserved += "\n" + modeElement;
        }

        return reserved;
    }

    @Override
    public String getAvalaibleText() {
        return avalaibleShowText;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }
    //endregion

    //region special parsing
    public String getSummaryDescrition() {
        // Appends the tee after a space when one is present, e.g. name "Course" and tee "10" give
        // "Course 10"; an empty tee leaves the name alone.
        String s = this.name;
        if (!TextUtils.isEmpty(this.tee)) {
            s += " " + this.tee;
        }

        return s;
    }

    public String getId() {
        return id;
    }

    public int getAvalaibleSpaces() {
        try {
            // Any parse failure, including null, empty or non-numeric text such as "5a", ends in
            // the catch and returns 0.
            return Integer.parseInt(this.spacesAvalaiblesNumber);
        } catch (Exception e) {
            return 0;
        }

    }

    public boolean isShowRegistersAllow() {
        // Same "S" rule as availability: null or empty means the registered-members button stays
        // hidden.
        if (TextUtils.isEmpty(showRegisters)) {
            return false;
        } else {
            return showRegisters.equalsIgnoreCase("S");
        }
    }

    public boolean isShowAceptPartnerAllow() {
        if (TextUtils.isEmpty(allowAceptPartnerRequest)) {
            return false;
        } else {
            // True only when accepting partner requests is enabled ("S") and the slot itself is
            // marked "N". A null or empty available also gives false, because
            // "N".equalsIgnoreCase(null) is false.
            return allowAceptPartnerRequest.equalsIgnoreCase("S") && "N".equalsIgnoreCase(available);
        }
    }


    //endregion

}
