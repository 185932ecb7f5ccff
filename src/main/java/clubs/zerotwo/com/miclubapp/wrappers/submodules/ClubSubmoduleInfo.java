/*
 * Carries one submodule entry from the server's JSON to the screens. Jackson maps it and ignores
 * unknown keys. It packs into a Parcel so it can travel in Intents or Bundles. The Parcel
 * constructor and writeToParcel form one positional format: each field is written and read at the
 * same slot, so a new field must go into both at the same position. The nested reservation is not
 * Parcelable itself; only its service id crosses the parcel, and the reading side rebuilds the
 * object from it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a module's submodule list: what it opens (typeSubModule) and how.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubmoduleInfo implements Parcelable {
    @JsonProperty("IDModulo")
    public String idModule;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Icono")
    public String image;

    @JsonProperty("TipoSubModulo")
    public String typeSubModule;

    @JsonProperty("TipoModuloInfinito")
    public String typeModuleInfinite;

    @JsonProperty("TipoModuloServidor")
    public String typeInfiniteServerModule;

    @JsonProperty("SeccionesNoticia")
    public List<ClubSubSec> secNews;

    @JsonProperty("SeccionesEvento")
    public List<ClubSubSec> secEvent;

    @JsonProperty("SeccionesGaleria")
    public List<ClubSubSec> secGallery;

    @JsonProperty("Reserva")
    public SubmoduleReservation reservation;

    @JsonProperty("IDSubModuloReserva")
    public String idSubModuleForReservation;

    /**
     * These booleans stay false when the JSON leaves them out.
     */
    @JsonProperty("MostrarMisReservas")
    public boolean showMyReservations;

    @JsonProperty("TituloMisReservas")
    public String titleMyReservations;

    @JsonProperty("MostrarListaEspera")
    public boolean showMyWaitingList;

    @JsonProperty("TextoListaEspera")
    public String textShowMyWaitingList;

    @JsonProperty("MostrarSolicitudSocio")
    public boolean showMyPartnerApplication;

    @JsonProperty("TextoSolicitudSocio")
    public String textPartnerApplication;

    @JsonProperty("TextoEliminarSocio")
    public String textDeletePartner;

    @JsonProperty("MostrarMisRegistros")
    public boolean showMyRecordsBtn;

    @JsonProperty("LabelMisRegistros")
    public String labelMyRecordsBtn;

    /** Unread notifications, shown on the notifications submodule (module 44). */
    public int countNotReaded;

    public ClubSubmoduleInfo() {
    }

    public String getImage() {
        return image;
    }

    /**
     * The service a reservation submodule opens directly.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SubmoduleReservation {
        /**
         * This is the only part of the reservation that survives a parcel round trip.
         */
        @JsonProperty("IDServicio")
        public String idService;
    }

    protected ClubSubmoduleInfo(Parcel in) {
        idModule = in.readString();
        name = in.readString();
        image = in.readString();
        typeSubModule = in.readString();
        typeModuleInfinite = in.readString();
        typeInfiniteServerModule = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a list the JSON
        // left out is still null after the round trip, not empty.
        secNews = in.createTypedArrayList(ClubSubSec.CREATOR);
        secEvent = in.createTypedArrayList(ClubSubSec.CREATOR);
        secGallery = in.createTypedArrayList(ClubSubSec.CREATOR);
        // A null string here means reservation was null when written, so reservation stays null.
        // Any non-null string, including an empty one, rebuilds a reservation object.
        String idService = in.readString();
        if (idService != null) {
            reservation = new SubmoduleReservation();
            reservation.idService = idService;
        }
        idSubModuleForReservation = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        showMyReservations = in.readByte() != 0;
        titleMyReservations = in.readString();
        showMyWaitingList = in.readByte() != 0;
        textShowMyWaitingList = in.readString();
        showMyPartnerApplication = in.readByte() != 0;
        textPartnerApplication = in.readString();
        textDeletePartner = in.readString();
        showMyRecordsBtn = in.readByte() != 0;
        labelMyRecordsBtn = in.readString();
        // The unread count is the last slot, so it has to be read last, just as writeToParcel
        // writes it last.
        countNotReaded = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idModule);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(typeSubModule);
        dest.writeString(typeModuleInfinite);
        dest.writeString(typeInfiniteServerModule);
        dest.writeTypedList(secNews);
        dest.writeTypedList(secEvent);
        dest.writeTypedList(secGallery);
        // A missing reservation is written as null. A reservation whose idService is null is
        // written as an empty string, so it rebuilds as a reservation with idService "". Example:
        // {idService:null} is written as "" and read back as a reservation holding "".
        dest.writeString(reservation != null ? (reservation.idService != null ? reservation.idService : "") : null);
        dest.writeString(idSubModuleForReservation);
        dest.writeByte((byte) (showMyReservations ? 1 : 0));
        dest.writeString(titleMyReservations);
        dest.writeByte((byte) (showMyWaitingList ? 1 : 0));
        dest.writeString(textShowMyWaitingList);
        dest.writeByte((byte) (showMyPartnerApplication ? 1 : 0));
        dest.writeString(textPartnerApplication);
        dest.writeString(textDeletePartner);
        dest.writeByte((byte) (showMyRecordsBtn ? 1 : 0));
        dest.writeString(labelMyRecordsBtn);
        dest.writeInt(countNotReaded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through the protected constructor, and newArray
     * lets it allocate typed arrays of this class.
     */
    public static final Creator<ClubSubmoduleInfo> CREATOR = new Creator<ClubSubmoduleInfo>() {
        @Override
        public ClubSubmoduleInfo createFromParcel(Parcel in) {
            return new ClubSubmoduleInfo(in);
        }

        @Override
        public ClubSubmoduleInfo[] newArray(int size) {
            return new ClubSubmoduleInfo[size];
        }
    };
}
