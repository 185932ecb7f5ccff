/*
 * Pairs a numeric id with a display name for one document type, read from JSON or built directly.
 * It is parcelable, so ClubAccessContractor can write a list of these into its own parcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A type of identity document (id card, passport …) that a guest or contractor form offers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDocumentType implements Parcelable {

    /**
     * Numeric id, unlike the string ids elsewhere; 0 when JSON omits it.
     */
    @JsonProperty("IDTipoDocumento")
    public int id;

    @JsonProperty("Nombre")
    public String name;

    public ClubDocumentType() {
    }

    /**
     * Builds an entry in code, without JSON.
     */
    public ClubDocumentType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the id before the name, matching writeToParcel; swapping either side breaks the round
     * trip.
     */
    protected ClubDocumentType(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<ClubDocumentType> CREATOR = new Creator<ClubDocumentType>() {
        @Override
        public ClubDocumentType createFromParcel(Parcel in) {
            return new ClubDocumentType(in);
        }

        @Override
        public ClubDocumentType[] newArray(int size) {
            return new ClubDocumentType[size];
        }
    };
}
