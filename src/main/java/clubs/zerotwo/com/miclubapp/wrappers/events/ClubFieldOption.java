/*
 * Carries one option of a form field plus the member's choice on it. Jackson reads it from JSON,
 * getData posts it back, and it travels between screens as a Parcelable whose constructor reads
 * the six strings in the same order writeToParcel writes them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An option of a form field (an image option or a row of a list field) and the member's choice on
 * it (idSelection, nameSelection).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFieldOption implements Parcelable {
    @JsonProperty("ID")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Imagen")
    public String image;

    @JsonProperty("TextoImagen")
    public String textImage;

    /**
     * These fields have no JsonProperty rename, so Jackson fills them only from keys spelled
     * exactly like the field names; idSelection is what getData sends as Valor.
     */
    public String idSelection;
    public String nameSelection;

    public ClubFieldOption() {
    }

    /**
     * The JSON this option is posted as inside a field's ValoresLista.
     */
    public String getData() {
        // Example: id 7 with no selection gives { "ID":"7","Valor":""}, because a null idSelection
        // becomes an empty value.
        return "{ \"ID\":\"" + id + "\",\"Valor\":\"" + (idSelection != null ? idSelection : "") + "\"}";
    }

    /**
     * This must read in exactly the order writeToParcel writes; two swapped lines would silently
     * exchange values between fields.
     */
    protected ClubFieldOption(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        textImage = in.readString();
        idSelection = in.readString();
        nameSelection = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(textImage);
        dest.writeString(idSelection);
        dest.writeString(nameSelection);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubFieldOption> CREATOR = new Creator<ClubFieldOption>() {
        @Override
        public ClubFieldOption createFromParcel(Parcel in) {
            return new ClubFieldOption(in);
        }

        @Override
        public ClubFieldOption[] newArray(int size) {
            return new ClubFieldOption[size];
        }
    };
}
