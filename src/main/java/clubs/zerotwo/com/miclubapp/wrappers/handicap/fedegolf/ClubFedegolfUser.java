/*
 * Holds a Fedegolf player as the server JSON describes it and carries it between screens as a
 * Parcelable. Jackson binds each field to its key and ignores unknown ones. The player code
 * accepts two key spellings. The Parcel constructor and writeToParcel copy all eighteen fields in
 * one fixed order: seventeen strings and the index as a double.
 */
package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A player of the Fedegolf record: the member's Fedegolf card (carnefedegolf) or a player found
 * by name or code. It travels to the handicap screen as a Parcelable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfUser implements Parcelable {

    @JsonProperty("CodigoJugador")
    @JsonAlias("codJugador")
    public String codePlayer;

    @JsonProperty("email")
    public String email;

    @JsonProperty("nombre")
    public String name;

    @JsonProperty("apellido")
    public String lastName;

    @JsonProperty("genero")
    public String gender;

    @JsonProperty("fecha_nacimiento")
    public String birthdate;

    @JsonProperty("codtipodocumento")
    public String typeDocumentCode;

    @JsonProperty("documento")
    public String document;

    @JsonProperty("cod_club")
    public String clubcode;

    @JsonProperty("club")
    public String clubName;

    @JsonProperty("nivel")
    public String level;

    /**
     * This is the only primitive field. A missing key leaves it at 0.0 rather than null, and it
     * goes through the parcel with writeDouble and readDouble instead of the string calls.
     */
    @JsonProperty("indice")
    public double index;

    @JsonProperty("handicap")
    public String handicap;

    @JsonProperty("CodigoBarras")
    public String barCodeUrl;

    @JsonProperty("Foto")
    public String photoUrl;

    @JsonProperty("Cancha")
    public String fieldGolf;

    @JsonProperty("Marca")
    public String brand;

    @JsonProperty("LogoNivel")
    public String levelLogo;

    /**
     * Jackson uses this no-argument constructor before it sets the annotated fields.
     */
    public ClubFedegolfUser() {
    }

    /**
     * Reads in exactly writeToParcel's order, with index read as a double between level and
     * handicap. Reordering either method, or reading that slot as a string, corrupts every field
     * after it.
     */
    protected ClubFedegolfUser(Parcel in) {
        codePlayer = in.readString();
        email = in.readString();
        name = in.readString();
        lastName = in.readString();
        gender = in.readString();
        birthdate = in.readString();
        typeDocumentCode = in.readString();
        document = in.readString();
        clubcode = in.readString();
        clubName = in.readString();
        level = in.readString();
        index = in.readDouble();
        handicap = in.readString();
        barCodeUrl = in.readString();
        photoUrl = in.readString();
        fieldGolf = in.readString();
        brand = in.readString();
        levelLogo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codePlayer);
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(gender);
        dest.writeString(birthdate);
        dest.writeString(typeDocumentCode);
        dest.writeString(document);
        dest.writeString(clubcode);
        dest.writeString(clubName);
        dest.writeString(level);
        dest.writeDouble(index);
        dest.writeString(handicap);
        dest.writeString(barCodeUrl);
        dest.writeString(photoUrl);
        dest.writeString(fieldGolf);
        dest.writeString(brand);
        dest.writeString(levelLogo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild single players and arrays of them when unparcelling.
     */
    public static final Creator<ClubFedegolfUser> CREATOR = new Creator<ClubFedegolfUser>() {
        @Override
        public ClubFedegolfUser createFromParcel(Parcel in) {
            return new ClubFedegolfUser(in);
        }

        @Override
        public ClubFedegolfUser[] newArray(int size) {
            return new ClubFedegolfUser[size];
        }
    };
}
