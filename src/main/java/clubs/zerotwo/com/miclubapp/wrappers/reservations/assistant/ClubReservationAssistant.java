/*
 * An assistant parsed from the server, carried between Android components as a Parcelable and sent
 * back in requests through toJson, which writes only the id. Availability stays as the server's
 * "S"/"N" string, and isAvalaible turns it into a boolean.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

/**
 * An assistant (instructor, caddie, teacher …) who can be booked with a service at an hour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationAssistant implements Parcelable {

    @JsonProperty("IDAuxiliar")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Foto")
    public String photo;
    @JsonProperty("DescripcionFoto")
    public String descriptionPhoto;
    @JsonProperty("Disponible")
    public String available;
    @JsonProperty("TipoAuxiliar")
    public String type;

    public ClubReservationAssistant() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them, so adding a field means adding
     * it at the same position in both.
     */
    protected ClubReservationAssistant(Parcel in) {
        id = in.readString();
        name = in.readString();
        photo = in.readString();
        descriptionPhoto = in.readString();
        available = in.readString();
        type = in.readString();
    }

    public static final Creator<ClubReservationAssistant> CREATOR = new Creator<ClubReservationAssistant>() {
        @Override
        public ClubReservationAssistant createFromParcel(Parcel in) {
            return new ClubReservationAssistant(in);
        }

        @Override
        public ClubReservationAssistant[] newArray(int size) {
            return new ClubReservationAssistant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(descriptionPhoto);
        dest.writeString(available);
        dest.writeString(type);
    }

    public boolean isAvalaible() {
        // Only "S" in either case counts as available; null, "" or any other value means
        // unavailable.
        return !TextUtils.isEmpty(available) && available.equalsIgnoreCase("S");
    }

    /**
     * The assistant as sent in "ListaAuxiliar".
     */
    public String toJson() {
        // A null id is sent as "" rather than null, and quote escapes the value; for example, id
        // "7" gives {"IDAuxiliar":"7"}.
        return "{\"IDAuxiliar\":" + JSONObject.quote(id == null ? "" : id) + "}";
    }
}
